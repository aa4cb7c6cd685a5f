package br.com.pi.utilitario.dao;

import br.com.pi.util.Log;
import br.com.pi.utilitario.dominio.FormaPagamentoEfetuada;
import br.com.pi.utilitario.util.HibernateUtil;

import java.util.Objects;

import org.hibernate.HibernateException;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class FormaPagamentoEfetuadaDAO extends GenericoDAO<FormaPagamentoEfetuada> {

    public FormaPagamentoEfetuadaDAO() {
        super(FormaPagamentoEfetuada.class.getSimpleName());
    }

    /**
     * Opens and commits its own transaction on the current session. A native DELETE runs outside
     * the entity mapping, so mapped cascades do not apply. A failure is rolled back and rethrown.
     */
    public void excluir(int id) {
        Session sessao = HibernateUtil.sessaoAtual();
        Transaction transacao = sessao.beginTransaction();

        if (Objects.nonNull(transacao)) {
            try {
                SQLQuery createSQLQuery = sessao.createSQLQuery("DELETE FROM formapagamentoefetuada WHERE id = :id");
                createSQLQuery.setInteger("id", id);
                createSQLQuery.executeUpdate();
                transacao.commit();
            } catch (HibernateException ex) {
                transacao.rollback();
                Log.erro(this, ex, ">>excluir(FormaPagamentoEfetuada formaPagamentoEfetuada)");
                throw ex;
            }
        }
    }

}
