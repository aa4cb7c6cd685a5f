/*
 * Data access for FormaPagamento entities, with all behaviour inherited from GenericoDAO.
 */
package br.com.pi.utilitario.dao;

import br.com.pi.utilitario.dominio.FormaPagamento;

public class FormaPagamentoDAO extends GenericoDAO<FormaPagamento> {

    public FormaPagamentoDAO() {
        super(FormaPagamento.class.getSimpleName());
    }
}
