/*
 * Reads aliquots in two ways. getTodos goes through the ModeloAliquota singleton and lets
 * DaoException propagate, while getObjetoPorId uses a new AliquotaDAO and turns ExcecaoDAO into a
 * logged null.
 */
package br.com.pi.utilitario.controle;

import br.com.pi.persistencia.ExcecaoDAO;
import br.com.pi.util.Log;
import br.com.pi.utilitario.dao.AliquotaDAO;
import br.com.pi.utilitario.dao.exception.DaoException;
import br.com.pi.utilitario.dominio.Aliquota;
import br.com.pi.utilitario.modelo.ModeloAliquota;

import java.util.List;

import org.hibernate.Session;

public class ControleAliquota {

    public List<Aliquota> getTodos() throws DaoException {
        return ModeloAliquota.getInstancia().getTodos();
    }

    /**
     * Retorna a alíquota pelo id, ou null em caso de erro no DAO.
     */
    public Aliquota getObjetoPorId(Session sessao, String idAliquota) {
        try {
            // The caller supplies the Hibernate session, and the lookup runs on it.
            return new AliquotaDAO().getObjetoPorId(sessao, idAliquota);
        } catch (ExcecaoDAO ex) {
            Log.erro(this, ex);
            return null;
        }
    }
}
