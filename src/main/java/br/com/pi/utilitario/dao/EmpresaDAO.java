/*
 * Data access for Empresa entities, with all behaviour inherited from GenericoDAO.
 */
package br.com.pi.utilitario.dao;

import br.com.pi.utilitario.dominio.Empresa;

public class EmpresaDAO extends GenericoDAO<Empresa> {

    public EmpresaDAO() {
        super(Empresa.class.getSimpleName());
    }
}
