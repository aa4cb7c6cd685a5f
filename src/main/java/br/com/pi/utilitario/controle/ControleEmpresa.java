/*
 * Looks up one company by its numeric id through the ModeloEmpresa singleton; a DaoException or
 * ObjetoNaoEncontradoException from the model propagates to the caller.
 */
package br.com.pi.utilitario.controle;

import br.com.pi.utilitario.dao.exception.DaoException;
import br.com.pi.utilitario.dao.exception.ObjetoNaoEncontradoException;
import br.com.pi.utilitario.dominio.Empresa;
import br.com.pi.utilitario.modelo.ModeloEmpresa;

public class ControleEmpresa {

    public Empresa getEmpresaPorId(int codigoEmpresa) throws DaoException, ObjetoNaoEncontradoException {
        return ModeloEmpresa.getInstancia().getObjetoPorId(codigoEmpresa);
    }
}
