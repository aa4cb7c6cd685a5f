/*
 * Gives access to the generic model for Departamento, backed by a DepartamentoDAO. The private
 * constructor means callers must use getInstancia, which creates the single instance on the first
 * call.
 */
package br.com.pi.utilitario.modelo;

import br.com.pi.utilitario.dao.DepartamentoDAO;
import br.com.pi.utilitario.dominio.Departamento;

public class ModeloDepartamento extends ModeloGenerico<Departamento> {
    private static ModeloDepartamento instancia = null;

    private ModeloDepartamento() {
        super(new DepartamentoDAO());
    }

    public static ModeloDepartamento getInstancia() {
        if (instancia == null) {
            instancia = new ModeloDepartamento();
            return instancia;
        }
        return instancia;
    }
}
