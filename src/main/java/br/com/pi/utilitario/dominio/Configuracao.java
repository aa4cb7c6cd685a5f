/*
 * Plain bean for a key and value row: chave names the setting and valor holds it as unparsed text,
 * so turning it into a number or flag is left to whoever reads it.
 */
package br.com.pi.utilitario.dominio;

import java.io.Serializable;

/**
 * One row of the configuracao table: a setting loaded into br.com.pi.util.Configuracao at start.
 */
public class Configuracao extends ObjetosDeDominio implements Serializable {

    private int id;
    private String chave;
    private String valor;

    public Configuracao() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getChave() {
        return chave;
    }

    public void setChave(String chave) {
        this.chave = chave;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }
}
