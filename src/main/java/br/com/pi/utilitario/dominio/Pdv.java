/*
 * Holds a point of sale's id, its identificador text and the Ecf object it uses. Hash and equality
 * rest on the int id alone, so two unsaved instances, both with id 0, are equal.
 */
package br.com.pi.utilitario.dominio;

import java.io.Serializable;

/**
 * Ponto de venda, tied to one Ecf. Equality uses getId, so a Hibernate proxy equals the loaded
 * instance.
 */
public class Pdv extends ObjetosDeDominio implements Serializable {

    private int id;
    private String identificador;
    /**
     * Holds the whole Ecf object, not its id, and stays null until set.
     */
    private Ecf ecf;

    public Pdv() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIdentificador() {
        return identificador;
    }

    public void setIdentificador(String identificador) {
        this.identificador = identificador;
    }

    public Ecf getEcf() {
        return ecf;
    }

    public void setEcf(Ecf ecf) {
        this.ecf = ecf;
    }

    @Override
    public int hashCode() {
        return getId();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Pdv)) {
            return false;
        }
        return getId() == ((Pdv) obj).getId();
    }
}
