/*
 * Bean holding an empresa's numeric id and its nome fantasia, with plain accessors and no equality
 * override, so instances compare by identity.
 */
package br.com.pi.utilitario.dominio;

import java.io.Serializable;

/**
 * Empresa whose nome fantasia heads the reports.
 */
public class Empresa extends ObjetosDeDominio implements Serializable {

    private int id;
    private String nomeFantasia;

    public Empresa() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNomeFantasia() {
        return nomeFantasia;
    }

    public void setNomeFantasia(String nomeFantasia) {
        this.nomeFantasia = nomeFantasia;
    }
}
