// Stand-in for outside code that can't be had (the maker's shared library), written from its callers.
package br.com.pi.persistencia;

/**
 * Checked failure of a DAO query. Callers build it with a message only.
 */
public class ExcecaoDAO extends Exception {

    public ExcecaoDAO(String mensagem) {
        super(mensagem);
    }
}
