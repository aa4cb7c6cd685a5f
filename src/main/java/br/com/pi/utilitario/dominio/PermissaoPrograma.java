package br.com.pi.utilitario.dominio;

/**
 * Permission of a usuário to use a program. Read only by native SQL, so it has no mapping.
 */
public class PermissaoPrograma extends ObjetosDeDominio {

    public PermissaoPrograma() {
    }
}
