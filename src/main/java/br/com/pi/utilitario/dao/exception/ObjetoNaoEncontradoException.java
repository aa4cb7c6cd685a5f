package br.com.pi.utilitario.dao.exception;

/**
 * A looked-up object does not exist.
 */
public class ObjetoNaoEncontradoException extends Exception {
}
