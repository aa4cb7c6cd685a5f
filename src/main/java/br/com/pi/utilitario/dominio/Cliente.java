package br.com.pi.utilitario.dominio;

import java.io.Serializable;

/**
 * Cliente of a cupom fiscal. The screens refer to an existing row by setting its id alone.
 */
public class Cliente extends ObjetosDeDominio implements Serializable {

    private Integer id;
    private String nome;

    public Cliente() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }
}
