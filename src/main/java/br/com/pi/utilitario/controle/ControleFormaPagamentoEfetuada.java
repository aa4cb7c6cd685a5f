/*
 * Reads, deletes and updates the payments made on a coupon by delegating to the
 * ModeloFormaPagamentoEfetuada singleton; lookup is by the coupon id, given as text.
 */
package br.com.pi.utilitario.controle;

import br.com.pi.utilitario.dao.exception.DaoException;
import br.com.pi.utilitario.dominio.FormaPagamentoEfetuada;
import br.com.pi.utilitario.modelo.ModeloFormaPagamentoEfetuada;

import java.util.List;

public class ControleFormaPagamentoEfetuada {

    /**
     * The payments whose coupon id equals id, compared as a number.
     */
    public List<FormaPagamentoEfetuada> getFormaPagamentoPorCupomFiscal(String id) throws DaoException {
        return ModeloFormaPagamentoEfetuada.getInstancia().getObjetosPorCamposNumericos("cupomFiscal.id", id);
    }

    public void excluir(FormaPagamentoEfetuada formaPagamentoEfetuada) throws DaoException {
        // Only the id is passed, so a null argument throws NullPointerException before the model
        // is reached.
        ModeloFormaPagamentoEfetuada.getInstancia().removeFisicamente(formaPagamentoEfetuada.getId());
    }

    public void atualizar(FormaPagamentoEfetuada formaPagamentoEfetuada) throws DaoException {
        ModeloFormaPagamentoEfetuada.getInstancia().atualiza(formaPagamentoEfetuada);
    }
}
