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
        // The whole numeroFabricacao is matched, without regard to case. Only the first match is
        // returned.
        List<Ecf> ecf = ModeloEcf.getInstancia().getObjetosPorConsulta("numeroFabricacao", serieEcf, "STRING", null);

        return ((ecf == null || ecf.isEmpty()) ? null : ecf.get(0));
    }
}
