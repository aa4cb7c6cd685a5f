/*
 * Gives access to the generic model for Ecf through an EcfDAO, with one instance created on the
 * first getInstancia call.
 */
package br.com.pi.utilitario.modelo;

import br.com.pi.utilitario.dao.EcfDAO;
import br.com.pi.utilitario.dominio.Ecf;

public class ModeloEcf extends ModeloGenerico<Ecf> {
    private static ModeloEcf instancia = null;

    private ModeloEcf() {
        super(new EcfDAO());
    }

    public static ModeloEcf getInstancia() {
        if (instancia == null) {
            instancia = new ModeloEcf();
            return instancia;
        }
        return instancia;
    }
}
