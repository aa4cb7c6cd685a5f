package br.com.pi.utilitario.modelo;

import br.com.pi.utilitario.dao.AcertoMovimentoDivergenteDAO;
import br.com.pi.utilitario.dominio.Caixa;
import br.com.pi.utilitario.dominio.Ecf;
import br.com.pi.utilitario.dominio.Pdv;
import br.com.pi.utilitario.dominio.Sessao;
import br.com.pi.utilitario.util.HibernateUtil;

import java.util.Date;
import java.util.List;

import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * Moves the sessions and movements of one ECF on one date onto a newly created Caixa. All of it
 * runs inside a single Hibernate transaction.
 */
public class ModeloAcertoMovimentoDivergente {

    private static ModeloAcertoMovimentoDivergente instancia = null;

    private ModeloAcertoMovimentoDivergente() {
    }

    public static ModeloAcertoMovimentoDivergente getInstancia() {
        if (instancia == null) {
            instancia = new ModeloAcertoMovimentoDivergente();
            return instancia;
        }
        return instancia;
    }
    private final AcertoMovimentoDivergenteDAO acertoMovimentoDivergenteDao = new AcertoMovimentoDivergenteDAO();

    public void acertarMovimentoEmbolado(Ecf ecf, Date dataMovimento) throws Exception {					
		Session session = HibernateUtil.sessaoAtual();
		// Every DAO call below receives this session, so their changes commit or roll back
		// together.
		Transaction transaction = session.beginTransaction();					
		try {
			//Recupera o número da loja
			Integer codigoEmpresa = getNumeroLoja(ecf.getNumeroFabricacao(), dataMovimento);
			//Recupera PDV da ECF
			Pdv pdv = ecf.getPdvList().iterator().next();			
			//Criando novo caixa para realocar as sessões
			Caixa novoCaixa = acertoMovimentoDivergenteDao.criarCaixa(session, pdv, codigoEmpresa, dataMovimento);	
	
			//verica se é só o caixa que está embolado
			boolean SohCaixaEmbolado = acertoMovimentoDivergenteDao.verificarSohCaixaEmbolado(session, ecf.getNumeroFabricacao(), dataMovimento);			
			// If more than the Caixa is mixed up, each session is copied under the new Caixa and
			// its movements are moved to the copy. Otherwise the existing sessions are only
			// relinked to the new Caixa.
			if (!SohCaixaEmbolado) {//Entra aqui se não for só o Caixa que está embolado
			
			//Recuperando todas sessões neste caixa nesta data
			List<Sessao> listaSessoes = acertoMovimentoDivergenteDao.recuperarListaSessoesEmboladas(session, dataMovimento, ecf);
					
			for (Sessao sessaoAtual : listaSessoes) {
				//Replicando a Sessao //CRIANDO NOVA SESSAO
				Sessao novaSessao = acertoMovimentoDivergenteDao.replicarSessaoNovaData(session, sessaoAtual, dataMovimento, novoCaixa, pdv);				
				
				//Relacionando Movimentos a nova sessão, e mudando na tabela movimento a data corretamente, e tambem para cada movimento que tao relacionado a essa nova sessão, a data dele tem que ser = ao movimento.
				acertoMovimentoDivergenteDao.relacionarMovimentoSessao(session, novaSessao, sessaoAtual, ecf);
			}
			}	// fim if SohCaixaEmbolado
			else {
				acertoMovimentoDivergenteDao.relacionarSessoesNovoCaixa(session, novoCaixa, ecf, dataMovimento);
			}					
			
			//Fazendo flush na sessao atual para enviar dados ao BD sem da commit
			session.flush();
			transaction.commit();
		} catch (Exception ex) {			
			transaction.rollback();			
			throw ex;			
		}
    }	

    private Integer getNumeroLoja(String serieEcf, Date data) throws Exception{
	return acertoMovimentoDivergenteDao.getNumeroLoja(serieEcf, data);
	}
    
}
