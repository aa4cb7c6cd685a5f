/*
 * Holds a department's id and nome. equals and hashCode look only at the int id, so instances with
 * the same id match whatever their names, and toString shows the nome or an empty string.
 */
package br.com.pi.utilitario.dominio;

import java.io.Serializable;

/**
 * Departamento of an item. Equality uses getId, so a Hibernate proxy equals the loaded instance.
 */
public class Departamento extends ObjetosDeDominio implements Serializable {

    private int id;
    private String nome;

    public Departamento() {
    }

    /**
     * Makes a department known by id alone and sets the inherited modificado flag in the same
     * step.
     */
    public Departamento(int id, boolean modificado) {
        this.id = id;
        this.modificado = modificado;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    @Override
    public int hashCode() {
        // The id itself is the hash, so every unsaved instance with id 0 hashes alike.
        return getId();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Departamento)) {
            return false;
        }
        return getId() == ((Departamento) obj).getId();
    }

    @Override
    public String toString() {
        return nome == null ? "" : nome;
    }
}
