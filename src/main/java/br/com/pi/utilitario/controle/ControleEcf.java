package br.com.pi.utilitario.controle;

import br.com.pi.utilitario.dao.exception.DaoException;
import br.com.pi.utilitario.dominio.Ecf;
import br.com.pi.utilitario.modelo.ModeloEcf;

import java.util.List;

public class ControleEcf {

    public List<Ecf> getTodos() throws DaoException {
        // The list is ordered by numeroSequencial.
        return ModeloEcf.getInstancia().getTodos("numeroSequencial");
    }

    public Ecf getEcfPorSerie(String serieEcf) throws DaoException {
        // Approximate match on numeroFabricacao, so several ECFs can match. Only the first is
        // returned.
        List<Ecf> ecf = ModeloEcf.getInstancia().getObjetosPorCamposAproximados("numeroFabricacao", serieEcf);

        return ((ecf == null || ecf.isEmpty()) ? null : ecf.get(0));
    }
}
