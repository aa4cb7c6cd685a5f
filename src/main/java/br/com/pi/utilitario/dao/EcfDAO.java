/*
 * Data access for Ecf entities, with all behaviour inherited from GenericoDAO.
 */
package br.com.pi.utilitario.dao;

import br.com.pi.utilitario.dominio.Ecf;

public class EcfDAO extends GenericoDAO<Ecf> {

    public EcfDAO() {
        super(Ecf.class.getSimpleName());
    }
}
