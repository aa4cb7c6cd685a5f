/*
 * Holds a user's id, login and stored senha. toString shows the login, or an empty string when it
 * is null, so combos list users by name; equality stays by identity.
 */
package br.com.pi.utilitario.dominio;

import java.io.Serializable;

/**
 * Usuário of the system. The senha holds the MD5 hex of the password.
 */
public class Usuario extends ObjetosDeDominio implements Serializable {

    private int id;
    private String login;
    private String senha;

    public Usuario() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getSenha() {
        return senha;
    }

    public void setSenha(String senha) {
        this.senha = senha;
    }

    @Override
    public String toString() {
        return login == null ? "" : login;
    }
}
