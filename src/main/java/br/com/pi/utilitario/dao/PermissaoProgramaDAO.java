/*
 * Checks whether a user holds an active permission for a program by querying the permissaoprograma
 * table directly with native SQL. Hibernate failures are wrapped in DaoException.
 */
package br.com.pi.utilitario.dao;

import br.com.pi.utilitario.dao.exception.DaoException;
import br.com.pi.utilitario.dominio.PermissaoPrograma;
import br.com.pi.utilitario.util.HibernateUtil;

import org.hibernate.HibernateException;
import org.hibernate.SQLQuery;

public class PermissaoProgramaDAO extends GenericoDAO<PermissaoPrograma> {
    
    public PermissaoProgramaDAO() {
        super(PermissaoPrograma.class.getSimpleName());
    }
    
    /**
     * True when a row exists for the pair with desativado null, false when none does. Several
     * active rows for the pair make uniqueResult throw, which surfaces as DaoException.
     */
    public boolean getPermissao(Integer id_usuario, Integer id_programa) throws DaoException {

        try {
            String sql = "SELECT * FROM permissaoprograma p WHERE p.id_usuario = :id_usuario AND p.id_programa = :id_programa AND p.desativado is null";
            SQLQuery query = HibernateUtil.sessaoAtual().createSQLQuery(sql);
            query.setInteger("id_usuario", id_usuario);
            query.setInteger("id_programa", id_programa);
            return query.uniqueResult() != null;
        } catch (HibernateException e) {
            throw new DaoException(e);
        }
    }
}
