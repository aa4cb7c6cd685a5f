package br.com.pi.utilitario.dao.exception;

/**
 * Failure of a database operation, raised by the DAOs and models.
 */
public class DaoException extends Exception {

    public DaoException(String mensagem, Throwable causa) {
        super(mensagem, causa);
    }

    public DaoException(Throwable causa) {
        super(causa);
    }
}
