/*
 * Gives access to the generic model for Configuracao rows through one lazily created instance. It
 * can also copy every stored key/value pair into the application-wide br.com.pi.util.Configuracao
 * settings object.
 */
package br.com.pi.utilitario.modelo;

import br.com.pi.utilitario.dao.ConfiguracaoDAO;
import br.com.pi.utilitario.dominio.Configuracao;

import java.util.List;

public class ModeloConfiguracao extends ModeloGenerico<Configuracao> {
    private static ModeloConfiguracao instancia = null;

    private ModeloConfiguracao() {
        super(new ConfiguracaoDAO());
    }

    public static ModeloConfiguracao getInstancia() {
        if (instancia == null) {
            instancia = new ModeloConfiguracao();
            return instancia;
        }

        return instancia;
    }

    /**
     * Reads all rows through a new ConfiguracaoDAO, passing "chave" to getTodos, and calls set
     * with each row's key and value in list order. An empty table leaves the settings untouched.
     * Any exception from the query reaches the caller before any value is set.
     */
    public void atualizarPropriedadesConfiguracao() throws Exception {
        br.com.pi.util.Configuracao config = br.com.pi.util.Configuracao.getInstancia();
        List<Configuracao> lista = new ConfiguracaoDAO().getTodos("chave");
        lista.forEach(dto -> config.set(dto.getChave(), dto.getValor()));
    }
}
