package br.com.pi.utilitario.dominio;

import java.io.Serializable;

/**
 * Unidade de medida of an item, shown by its sigla.
 */
public class Unidade extends ObjetosDeDominio implements Serializable {

    private int id;
    private String sigla;

    public Unidade() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSigla() {
        return sigla;
    }

    public void setSigla(String sigla) {
        this.sigla = sigla;
    }
}
