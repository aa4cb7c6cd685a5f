/*
 * Data access for Aliquota: a GenericoDAO keyed by the entity's simple class name, plus a native
 * SQL lookup by id.
 */
package br.com.pi.utilitario.dao;

import br.com.pi.persistencia.ExcecaoDAO;
import br.com.pi.utilitario.dominio.Aliquota;

import org.hibernate.SQLQuery;
import org.hibernate.Session;

public class AliquotaDAO extends GenericoDAO<Aliquota>{

    public AliquotaDAO() {
        super(Aliquota.class.getSimpleName());
    }

    public Aliquota getObjetoPorId(Session sessao, String id) throws ExcecaoDAO
    {
        String sql = "select * from aliquota where id = :id ";

        SQLQuery querySQL = sessao.createSQLQuery(sql);

        querySQL.addEntity(Aliquota.class.getName());
        querySQL.setString("id", id);

        // Hibernate returns null when no row matches. HibernateException is not wrapped in
        // ExcecaoDAO here.
        return (Aliquota) querySQL.uniqueResult();
    }
}
