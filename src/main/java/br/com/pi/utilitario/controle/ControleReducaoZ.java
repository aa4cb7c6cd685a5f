package br.com.pi.utilitario.controle;

import br.com.pi.utilitario.dao.exception.DaoException;
import br.com.pi.utilitario.dao.exception.ObjetoNaoEncontradoException;
import br.com.pi.utilitario.dominio.ReducaoZ;
import br.com.pi.utilitario.dominio.Sessao;
import br.com.pi.utilitario.modelo.ModeloReducaoZ;

import java.util.Date;
import java.util.List;

/**
 * Facade over the ModeloReducaoZ singleton.
 */
public class ControleReducaoZ {

    public List<ReducaoZ> getTodos() throws DaoException {
        return ModeloReducaoZ.getInstancia().getTodos();
    }

    public Sessao getSessaoReducaoZ(ReducaoZ vo) throws DaoException {
        return ModeloReducaoZ.getInstancia().getSessaoReducaoZ(vo);
    }

    public void atualizaReducaoZ(ReducaoZ vo) throws DaoException {
        ModeloReducaoZ.getInstancia().atualiza(vo);
    }

    public void insertReducaoZ(ReducaoZ vo) throws DaoException {
        // Inserts through its own model method, not through the generic atualiza used by
        // atualizaReducaoZ.
        ModeloReducaoZ.getInstancia().insertReducaoZ(vo);
    }

    public ReducaoZ getReducaoPorCrzEcf(String crz, String numImpressora) throws DaoException {
        // crz is passed as text together with the printer number.
        return ModeloReducaoZ.getInstancia().getReducaoPorCrzEcf(crz, numImpressora);
    }

    /**
     * Método responsável por retornar uma ReducaoZ pelo número de sua impressora
     * e seu movimento.
     *
     * @param movimento a data do movimento
     * @param numImpressora o Identificador da Impressora
     * @return {@code ReducaoZ} A redução encontrada
     * @throws DaoException Caso estoure algum erro relacionado ao DAO
     */
    public ReducaoZ getReducaoPorMovimentoEcf(Date movimento, String numImpressora) throws DaoException {
        return ModeloReducaoZ.getInstancia().getReducaoPorMovimentoEcf(movimento, numImpressora);
    }

    /**
     * Método responsável por remover uma redução específicada.
     *
     * @param idReducaoZ O identificador da Redução
     * @throws DaoException Caso estoure algum erro relacionado ao DAO
     * @throws ObjetoNaoEncontradoException Caso a redução não seja encontrada
     */
    public void removeReducao(int idReducaoZ) throws DaoException, ObjetoNaoEncontradoException {
        // Removes by id through removeReducao, not through the generic removeFisicamente used
        // elsewhere.
        ModeloReducaoZ.getInstancia().removeReducao(idReducaoZ);
    }

    /**
     * Pesquisa uma lista de Reducoes atraves de dados especificados.
     *
     * @param reducaoz Os dados da Redução a serem pesquisados
     * @return Uma {@code List<ReducaoZ>} de Reduções
     * encontradas
     * @throws DaoException Caso estoure algum erro relacionado ao DAO
     */
    public List<ReducaoZ> findByEcfAndData(ReducaoZ reducaoz) throws DaoException {
        return ModeloReducaoZ.getInstancia().findByEcfAndData(reducaoz);
    }

    /**
    * <p>
    * Aplica descontos e cancelamentos às reduções Z informadas.</p>
    *
    * @param listaReducaoZ
    * @param dataDeMovimento
    * @return
    */
   public List<ReducaoZ> aplicaDescontosECancelamentos(List<ReducaoZ> listaReducaoZ, Date dataDeMovimento) {
        // The facade name is plural while the model method is singular, but both name the same
        // operation. The result is the list the model returns.
        return ModeloReducaoZ.getInstancia().aplicaDescontoECancelamento(listaReducaoZ, dataDeMovimento);
    }

    public Boolean isReducaoUnicaMovimento(ReducaoZ reducaoz) throws DaoException {
        // Returns a boxed Boolean taken unchanged from the model.
        return ModeloReducaoZ.getInstancia().isReducaoUnicaMovimento(reducaoz);
    }
}
