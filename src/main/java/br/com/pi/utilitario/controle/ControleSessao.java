/*
 * Delegates session lookups, by movement date and ECF serial or by id, to the ModeloSessao
 * singleton and returns its result directly.
 */
package br.com.pi.utilitario.controle;

import br.com.pi.utilitario.dominio.Sessao;
import br.com.pi.utilitario.modelo.ModeloSessao;

import java.util.Date;
import java.util.List;

public class ControleSessao {

    public List<Sessao> getSessaoUsuario(Date dataMovimento, String serieEcf) {
        return ModeloSessao.getInstancia().getSessaoUsuario(dataMovimento, serieEcf);
    }

    public Sessao getSessaoPorId(int id) {
        return ModeloSessao.getInstancia().getSessaoPorId(id);
    }
}
