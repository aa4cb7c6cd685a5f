/*
 * Handles coupon queries and changes, each method delegating to the ModeloCupomFiscal singleton
 * with its arguments unchanged. The checked exceptions differ by method: most throw DaoException,
 * getCuponsForadoIntervalo throws ExcecaoDAO, and cupomComTotalDivergenteDosItens,
 * getCupomPorSerieAndCcf and the two ultimo methods declare none.
 */
package br.com.pi.utilitario.controle;

import br.com.pi.persistencia.ExcecaoDAO;
import br.com.pi.utilitario.dao.exception.DaoException;
import br.com.pi.utilitario.dao.exception.ObjetoNaoEncontradoException;
import br.com.pi.utilitario.dominio.CupomFiscal;
import br.com.pi.utilitario.dominio.ReducaoZ;
import br.com.pi.utilitario.dominio.Sessao;
import br.com.pi.utilitario.modelo.ModeloCupomFiscal;
import br.com.pi.utilitario.visao.paginacao.Paginacao;

import java.util.Date;
import java.util.List;

import org.hibernate.Session;

public class ControleCupomFiscal {

    /**
     * vo and reducao filter together with the date and value ranges. habilitaCache is forwarded
     * unchanged.
     */
    public List<CupomFiscal> getCuponsPorReducaozFaixaDePreco(Paginacao paginacao, CupomFiscal vo,
            ReducaoZ reducao, Date dataInicial, Date dataFinal,
            Double valorInicial, Double valorFinal, boolean habilitaCache) throws DaoException {
        return ModeloCupomFiscal.getInstancia().getCuponsPorReducaozFaixaDePreco(paginacao, vo,
                reducao, dataInicial, dataFinal, valorInicial, valorFinal, habilitaCache);
    }

    public Sessao getSessaoCupomFiscal(CupomFiscal vo) throws DaoException {
        return ModeloCupomFiscal.getInstancia().getSessaoCupomFiscal(vo);
    }

    public boolean isCcfCooUnico(int ccf, int coo, String numeroImpressora, Integer id) throws DaoException {
        return ModeloCupomFiscal.getInstancia().isCcfCooUnico(ccf, coo, numeroImpressora, id);
    }

    /**
     * Like removeFisicamente, this also declares the ObjetoNaoEncontradoException that the model
     * throws.
     */
    public CupomFiscal get(Integer id) throws DaoException, ObjetoNaoEncontradoException {
        return ModeloCupomFiscal.getInstancia().getObjetoPorId(id);
    }

    public void atualizarCupom(CupomFiscal vo) throws DaoException {
        ModeloCupomFiscal.getInstancia().atualiza(vo);
    }

    public boolean removeFisicamente(CupomFiscal vo) throws DaoException, ObjetoNaoEncontradoException {
        // Only vo's id is passed; a null vo throws NullPointerException before the model runs, and
        // the model's boolean result is returned as is.
        return ModeloCupomFiscal.getInstancia().removeFisicamente(vo.getId());
    }

    public List<CupomFiscal> getCuponsForadoIntervalo(String serieEcf, Date dataInicial, Date dataFinal)
            throws ExcecaoDAO {
        return ModeloCupomFiscal.getInstancia().getCuponsForadoIntervalo(serieEcf, dataInicial, dataFinal);
    }

    /**
     * Returns a primitive int and declares no checked exception, so any error handling is left to
     * the model.
     */
    public int  ultimoIdCadastrado() {
        return ModeloCupomFiscal.getInstancia().ultimoIdCadastrado();
    }

    public int  ultimoCooCadastrado() {
        return ModeloCupomFiscal.getInstancia().ultimoCooCadastrado();
    }

    /**
     * cancelado is a boxed Boolean here, while getCuponsPorReducaozFaixaDePreco takes a primitive.
     */
    public List<CupomFiscal> cupomComTotalDivergenteDosItens(String serieEcf, Date dataInicial,
            Date dataFinal, Boolean cancelado) {
        return ModeloCupomFiscal.getInstancia().cupomComTotalDivergenteDosItens(serieEcf, dataInicial, dataFinal, cancelado);
    }

    /**
     * The only method here that takes a Hibernate session; the caller supplies it, and the model
     * runs the lookup on it.
     */
    public CupomFiscal getCupomPorSerieAndCcf(Session sessao, String serieEcf, int ccf) {
        return ModeloCupomFiscal.getInstancia().getCupomPorSerieAndCcf(sessao, serieEcf, ccf);
    }
}
