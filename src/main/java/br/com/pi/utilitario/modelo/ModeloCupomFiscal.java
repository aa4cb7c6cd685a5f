/*
 * Adds fiscal-coupon queries on top of the generic model, reached through one lazily created
 * instance. The DAO given to ModeloGenerico serves only the inherited methods. Each method here
 * builds its own CupomFiscalDAO per call and returns its result, so these methods keep no state
 * between calls. Only the paged search adds logic of its own.
 */
package br.com.pi.utilitario.modelo;

import br.com.pi.persistencia.ExcecaoDAO;
import br.com.pi.utilitario.dao.CupomFiscalDAO;
import br.com.pi.utilitario.dao.exception.DaoException;
import br.com.pi.utilitario.dominio.CupomFiscal;
import br.com.pi.utilitario.dominio.ReducaoZ;
import br.com.pi.utilitario.dominio.Sessao;
import br.com.pi.utilitario.visao.paginacao.Paginacao;

import java.util.Date;
import java.util.List;

import org.hibernate.Session;

public class ModeloCupomFiscal extends ModeloGenerico<CupomFiscal> {
	
    private static ModeloCupomFiscal instancia = null;
    
    private ModeloCupomFiscal() {
        super(new CupomFiscalDAO());
    }
    
    public static ModeloCupomFiscal getInstancia() {
        if (instancia == null) {
            instancia = new ModeloCupomFiscal();
            return instancia;
        }
        return instancia;
    }
    
    public List<CupomFiscal> getCuponsPorReducaozFaixaDePreco(Paginacao paginacao, CupomFiscal cupomFiscalPesquisa, ReducaoZ reducaoZ, Date dtInicio,
    		Date dtFim, Double vlrInicial, Double vlrFinal, boolean habilitaCache) throws DaoException {
    	
        CupomFiscalDAO cupomFiscalDao = new CupomFiscalDAO();
        // The count query runs only while the pagination has no total. The first page therefore
        // fills it in, and later pages that reuse the same Paginacao keep that total and skip the
        // count.
        if (paginacao.getTotalDeRegistros() == null) {
            Integer numeroDeRegistros = cupomFiscalDao.getQtdCuponsPorReducaozFaixaDePreco(cupomFiscalPesquisa, reducaoZ, dtInicio, dtFim, vlrInicial, vlrFinal);
            paginacao.setTotalDeRegistros(numeroDeRegistros);
        }
        
        // Page size and first-record offset come from the pagination object. habilitaCache is
        // passed only to this fetch, not to the count query.
        return cupomFiscalDao.getCuponsPorReducaozFaixaDePreco(paginacao.getRegistrosPorPagina(), paginacao.getNumeroPrimeiroRegistro(), cupomFiscalPesquisa,
			reducaoZ, dtInicio, dtFim, vlrInicial, vlrFinal, habilitaCache);
        
    }
	    
    public Sessao getSessaoCupomFiscal(CupomFiscal cupomFiscal) throws DaoException {
    	return new CupomFiscalDAO().getSessaoCupomFiscal(cupomFiscal);
    }
    
	public boolean isCcfCooUnico(int ccf, int coo,  String numeroFabricacao, Integer id) throws DaoException {
    	return new CupomFiscalDAO().isCcfCooUnico(ccf, coo, numeroFabricacao, id);
    }
	
	public List<CupomFiscal> getCuponsForadoIntervalo(String serieEcf, Date dataInicial, Date dataFinal) throws ExcecaoDAO{
		return new CupomFiscalDAO().getCuponsForadoIntervalo(serieEcf, dataInicial, dataFinal);
	}
	
    public int ultimoIdCadastrado(){
        return new CupomFiscalDAO().ultimoIdCadastrado();
    }

   	public List<CupomFiscal> cupomComTotalDivergenteDosItens(String serieEcf, Date dataInicial, Date dataFinal, Boolean cancelado) {
		return new CupomFiscalDAO().cupomComTotalDivergenteDosItens(serieEcf, dataInicial, dataFinal, cancelado);
	}

	/**
	 * This is the only lookup here that runs in a Hibernate Session supplied by the caller rather
	 * than leaving session handling to the DAO.
	 */
	public CupomFiscal getCupomPorSerieAndCcf(Session sessao, String serieEcf, int ccf) {
		return new CupomFiscalDAO().getCupomPorSerieAndCcf(sessao, serieEcf, ccf);
	}

	public int ultimoCooCadastrado() {
		return new CupomFiscalDAO().ultimoCooCadastrado();
	}
}
