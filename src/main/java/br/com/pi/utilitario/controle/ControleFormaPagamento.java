/*
 * Lists every payment method through the ModeloFormaPagamento singleton, letting a DaoException
 * from the model reach the caller.
 */
package br.com.pi.utilitario.controle;

import br.com.pi.utilitario.dao.exception.DaoException;
import br.com.pi.utilitario.dominio.FormaPagamento;
import br.com.pi.utilitario.modelo.ModeloFormaPagamento;

import java.util.List;

public class ControleFormaPagamento {

    public List<FormaPagamento> getTodos() throws DaoException {
        return ModeloFormaPagamento.getInstancia().getTodos();
    }
}
