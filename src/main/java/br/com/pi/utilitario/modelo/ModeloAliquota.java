/*
 * Gives access to the generic model for Aliquota, backed by an AliquotaDAO. The constructor is
 * private, so the only instance comes from getInstancia, which creates it on the first call.
 */
package br.com.pi.utilitario.modelo;

import br.com.pi.utilitario.dao.AliquotaDAO;
import br.com.pi.utilitario.dominio.Aliquota;

public class ModeloAliquota extends ModeloGenerico<Aliquota> {
    private static ModeloAliquota instancia = null;

    private ModeloAliquota() {
        super(new AliquotaDAO());
    }

    public static ModeloAliquota getInstancia() {
        if (instancia == null) {
            instancia = new ModeloAliquota();
            return instancia;
        }
        return instancia;
    }

}
