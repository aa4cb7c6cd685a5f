/*
 * Lists every department by delegating to the ModeloDepartamento singleton; a DaoException from
 * the model reaches the caller unchanged.
 */
package br.com.pi.utilitario.controle;

import br.com.pi.utilitario.dao.exception.DaoException;
import br.com.pi.utilitario.dominio.Departamento;
import br.com.pi.utilitario.modelo.ModeloDepartamento;

import java.util.List;

public class ControleDepartamento {

    public List<Departamento> getTodos() throws DaoException {
        return ModeloDepartamento.getInstancia().getTodos();
    }
}
