package br.com.pi.utilitario.controle;

import br.com.pi.utilitario.dominio.Configuracao;
import br.com.pi.utilitario.modelo.ModeloConfiguracao;

import java.util.List;

/**
 * Facade over ModeloConfiguracao.
 */
public final class ControleConfiguracao {

    /**
     * <p>
     * Retorna uma configuração pela chave do bd, ou
     * <code>null</code> se a busca retornar <code>null</code>.</p>
     *
     * @param chave
     * @return
     * @throws Exception
     */
    public Configuracao getConfiguracaoPorChave(String chave) throws Exception {
        // Matches chave approximately, so several rows can come back. Only the first one is used,
        // in whatever order the model returns them.
        List<Configuracao> configuracao = ModeloConfiguracao.getInstancia().getObjetosPorCamposAproximados("chave",
                chave);

        return ((configuracao == null || configuracao.isEmpty()) ? null : configuracao.get(0));
    }

    /**
     * <p>
     * Retorna uma lista de configuração do banco, tendo como parametro
     * de ordenacao, o campo da tabela que será ordenado.</p>
     *
     * @param campoOrdenacao
     * @return {@code List<Configuracao>}
     * @throws java.lang.Exception
     */
    public List<Configuracao> getTodos(String campoOrdenacao)
            throws Exception {
        return ModeloConfiguracao.getInstancia().getTodos(campoOrdenacao);
    }

    /**
     * Called at startup from Main, before the log reads the configuration properties.
     */
    public void atualizarPropriedadesConfiguracao() throws Exception {
        ModeloConfiguracao.getInstancia().atualizarPropriedadesConfiguracao();
    }
}
