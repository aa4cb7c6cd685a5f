/*
 * Gives access to the generic model for FormaPagamento, backed by a FormaPagamentoDAO. The
 * constructor is private, and getInstancia creates the one shared instance when first called and
 * returns it afterwards.
 */
package br.com.pi.utilitario.modelo;

import br.com.pi.utilitario.dao.FormaPagamentoDAO;
import br.com.pi.utilitario.dominio.FormaPagamento;

public class ModeloFormaPagamento extends ModeloGenerico<FormaPagamento> {
    private static ModeloFormaPagamento instancia = null;

    private ModeloFormaPagamento() {
        super(new FormaPagamentoDAO());
    }

    public static ModeloFormaPagamento getInstancia() {
        if (instancia == null) {
            instancia = new ModeloFormaPagamento();
            return instancia;
        }
        return instancia;
    }
}
