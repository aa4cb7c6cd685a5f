/*
 * Gives access to the generic model for Empresa, backed by an EmpresaDAO. Its single instance is
 * created lazily by getInstancia and then reused.
 */
package br.com.pi.utilitario.modelo;

import br.com.pi.utilitario.dao.EmpresaDAO;
import br.com.pi.utilitario.dominio.Empresa;

public class ModeloEmpresa extends ModeloGenerico<Empresa> {
    private static ModeloEmpresa instancia = null;

    private ModeloEmpresa() {
        super(new EmpresaDAO());
    }

    public static ModeloEmpresa getInstancia() {
        if (instancia == null) {
            instancia = new ModeloEmpresa();
            return instancia;
        }
        return instancia;
    }
}
