/*
 * Data access for Departamento entities, with all behaviour inherited from GenericoDAO.
 */
package br.com.pi.utilitario.dao;

import br.com.pi.utilitario.dominio.Departamento;

public class DepartamentoDAO extends GenericoDAO<Departamento> {

    public DepartamentoDAO() {
        super(Departamento.class.getSimpleName());
    }
}
