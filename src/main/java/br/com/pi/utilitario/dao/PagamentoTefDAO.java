/*
 * Reads and deletes PagamentoTef records through the current Hibernate session from HibernateUtil.
 * Errors are logged here and not rethrown: excluir rolls back on a HibernateException, and the
 * lookup by the id of the linked payment form returns null on a failed query.
 */
package br.com.pi.utilitario.dao;

import br.com.pi.util.Log;
import br.com.pi.utilitario.dominio.PagamentoTef;
import br.com.pi.utilitario.util.HibernateUtil;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;

public class PagamentoTefDAO {

    public void excluir(PagamentoTef pagamentoTef) {
        Session session = HibernateUtil.sessaoAtual();

        try {
            session.beginTransaction();
            session.delete(pagamentoTef);
            session.beginTransaction().commit();

        } catch (HibernateException ex) {
            session.beginTransaction().rollback();
            Log.erro(this, ex, ">>>excluir(PagamentoTef pagamentoTef)");
        }
    }

    /**
     * Joins through formaPagamentoEfetuada and expects at most one match. No match gives null.
     * Several matches make uniqueResult throw a HibernateException, which is logged, so null comes
     * back in that case too.
     */
    public PagamentoTef getPagamentoTefPorFormaPagamentoEfetuada(int idForma) {
        PagamentoTef pagamentoTef = null;
        Session session = HibernateUtil.sessaoAtual();
        Query createQuery;
        String sql = "SELECT pag FROM PagamentoTef pag INNER JOIN pag.formaPagamentoEfetuada forma WHERE forma.id = :idForma";

        try {
            createQuery = session.createQuery(sql);
            createQuery.setInteger("idForma", idForma);
            pagamentoTef = (PagamentoTef) createQuery.uniqueResult();
        } catch (HibernateException ex) {
            Log.erro(this, ex, ">>>getPagamentoTefPorFormaPagamentoEfetuada(int idForma)");
        }

        return pagamentoTef;
    }
}
