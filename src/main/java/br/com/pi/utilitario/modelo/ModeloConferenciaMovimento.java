/*
 * Runs day-level consistency checks on an ECF's fiscal coupons, each keyed by ECF series and
 * movement date. Two methods work out missing CCF numbers in Java from values the DAO returns: one
 * finds them inside the day's range, the other at the borders with the previous and next day. The
 * remaining methods pass their arguments to the one ConferenciaMovimentoDAO held by the instance.
 * That instance comes from getInstancia, which builds it on first use.
 */
package br.com.pi.utilitario.modelo;

import br.com.pi.util.Util;
import br.com.pi.utilitario.dao.ConferenciaMovimentoDAO;
import br.com.pi.utilitario.dao.exception.DaoException;
import br.com.pi.utilitario.dominio.CupomFiscal;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class ModeloConferenciaMovimento {
    private static ModeloConferenciaMovimento instancia = null;
    private final ConferenciaMovimentoDAO conferenciaMovimentoDAO = new ConferenciaMovimentoDAO();


    private ModeloConferenciaMovimento() {
    }

    public static ModeloConferenciaMovimento getInstancia() {
        if (instancia == null) {
            instancia = new ModeloConferenciaMovimento();
            return instancia;
        }
        return instancia;
    }
    /**
     * Verifica se na ECF há C.C.F's em falta (faixas de C.C.F's em falta
     * consecutivas). Ex: CCF_Inicial = 01, Qtd_Gravada = 3; Situação inicial:
     * C.C.F's 2 e 4 estão faltando o que caracteriza situação de falta de uma
     * C.C.F em meio a uma sequência.
     *
     * @param serieEcf - Série da ECF
     * @param dataMovimento - Data do Movimento
     * @return lista com o C.C.F em falta, o COO anterior e o COO posterior
     * @throws DaoException
     */
    public List<Integer[]> cuponsEmFalta(String serieEcf, Date dataMovimento) throws DaoException {
        List<Integer[]> listaRetorno = new ArrayList<>();
        // The row holds four numbers in order: a count, a second total compared with it, then the
        // lower and upper bound of the scan. Each is parsed through toString, so any numeric type
        // the query returns is accepted.
        Object[] retorno = conferenciaMovimentoDAO.getDadosCupomEmFalta(serieEcf, dataMovimento);
        Integer qtd = Integer.parseInt(retorno[0].toString());
        Integer soma = Integer.parseInt(retorno[1].toString());
        Integer menor = Integer.parseInt(retorno[2].toString());
        Integer maior = Integer.parseInt(retorno[3].toString());
        // The scan runs only when the first number is below the second. Otherwise the empty list
        // is returned without fetching the rows.
        if (qtd < soma) {
            Date dataInicio = Util.zerarHoraMinutoSegundoData(dataMovimento);
            Date dataFim = Util.adicionarHoraMinutoSegundoFimDiaData(dataMovimento);
            // Rows are (ccf, coo) pairs taken in list order, and the scan relies on them being
            // sorted by CCF ascending. Both values must be Integer for the int casts below to
            // succeed.
            List<Object[]> listaCcfs = conferenciaMovimentoDAO.getCcfsCupom(serieEcf, dataInicio, dataFim);
            if (!listaCcfs.isEmpty()) {
                Iterator<Object[]> iterator = listaCcfs.iterator();
                int cont = 0;
                // Example: rows (1,100), (2,101), (4,105) with bounds 1 and 4. The first two rows
                // match i. At i=3 the row with CCF 4 yields {3, 101, 105}, i is then set to 4, and
                // the loop ends.
                for (int i = menor; i <= maior; i++) {
                    if (iterator.hasNext()) {
                        Object[] vlista = iterator.next();
                        int ccf = (int) vlista[0];
                        // Every number skipped before this row's CCF is reported with two COOs:
                        // the one from the row before (index cont - 1) and the one from this row.
                        while (ccf > i) {
                            int cooAnterior = (int) listaCcfs.get(cont - 1)[1];
                            int cooPosterior = (int) vlista[1];
                            Integer[] obj = {i, cooAnterior, cooPosterior};
                            listaRetorno.add(obj);
                            i++;
                        }
                        // A CCF already seen comes again with another COO (the rows are DISTINCT
                        // ccf, coo): i goes back to it, so the next number is still expected.
                        i = ccf;
                        cont++;
                    }else{
                        // Once the rows run out the scan stops, so numbers after the last row, up
                        // to the upper bound, are not reported.
                        break;
                    }
                }

            }
        }
        return listaRetorno;
    }

    public List<Integer> cuponsEmFaltaInicioFimMovimento(String serieEcf, Date dataMovimento) throws  DaoException {
        // The true flag fetches the lower CCF of the date and false fetches the upper one. A
        // result of 0 is treated below as no data for that day.
        int menor = conferenciaMovimentoDAO.getPrimeiroUltimoCcfDia(true,serieEcf,dataMovimento);
        int maior = conferenciaMovimentoDAO.getPrimeiroUltimoCcfDia(false,serieEcf,dataMovimento);
        Calendar calAux = Calendar.getInstance();
        calAux.setTime(dataMovimento);
        // The calendar moves back one day and then forward two, so the last lookup uses the day
        // after the original date. The parameter itself is reassigned along the way.
        calAux.add(Calendar.DATE,-1);
        dataMovimento = calAux.getTime();
        int maiorDiaAnterior = conferenciaMovimentoDAO.getPrimeiroUltimoCcfDia(false,serieEcf,dataMovimento);
        calAux.add(Calendar.DATE,2);
        dataMovimento = calAux.getTime();
        int menorDiaPosterior = conferenciaMovimentoDAO.getPrimeiroUltimoCcfDia(true,serieEcf,dataMovimento);
        List<Integer> listaRetorno = new ArrayList<>();
        // Example: if the previous day ended at 10 and this day starts at 14, the numbers 11, 12
        // and 13 are added. If the previous day ended at 13, nothing is added.
        if(maiorDiaAnterior != 0 && (maiorDiaAnterior + 1) != menor){
            for (int i = (maiorDiaAnterior + 1);i < menor; i++){
                listaRetorno.add(i);
            }
        }
        // The same check runs after the day. For example, a last CCF of 20 and a next-day start of
        // 23 add 21 and 22.
        if(menorDiaPosterior != 0 && (menorDiaPosterior - 1) != maior){
            for (int i = (maior + 1);i < menorDiaPosterior; i++){
                listaRetorno.add(i);
            }
        }
        return listaRetorno;
    }


    /**
     * This method and the ones below return the DAO result for the same series and date unchanged,
     * so their rules live in ConferenciaMovimentoDAO.
     */
    public List<CupomFiscal> isCupomDuplicado(String serieEcf, Date dataMovimento) throws  DaoException{
        return conferenciaMovimentoDAO.isCupomDuplicado(serieEcf, dataMovimento);
    }

    public List<CupomFiscal> existeMovimentoSemReducaoz(String serieEcf, Date dataMovimento) throws DaoException {
        return conferenciaMovimentoDAO.existeMovimentoSemReducaoz(serieEcf, dataMovimento);
    }


    public List<CupomFiscal> existeItemDuplicadoOuFaltandoNoCupom(String serieEcf, Date dataMovimento) throws DaoException {
        return conferenciaMovimentoDAO.existeItemDuplicadoOuFaltandoNoCupom(serieEcf, dataMovimento);
    }


    public boolean existeMovimentoEmbolado(String serieEcf, Date dataMovimento) throws DaoException {
        return conferenciaMovimentoDAO.existeMovimentoEmbolado(serieEcf,dataMovimento);
    }

    public List<CupomFiscal> getMovimentoEmbolado(String serieEcf, Date dataMovimento) throws DaoException {
        return conferenciaMovimentoDAO.getMovimentoEmbolado(serieEcf,dataMovimento);
    }

    public Boolean existeMovimento (String serieEcf, Date dataMovimento) throws  DaoException {
        return conferenciaMovimentoDAO.existeMovimento(serieEcf,dataMovimento);
    }

	public List<CupomFiscal> existeCupomComCooForaIntervalo(String serieEcf, Date dataMovimento) throws DaoException {		
		return conferenciaMovimentoDAO.existeCupomComCooForaIntervalo(serieEcf, dataMovimento);
	}

    public List<CupomFiscal>existeCupomItemSessaoDiferente(String serieEcf, Date dataMovimento) throws DaoException{
        return conferenciaMovimentoDAO.existeCupomItemSessaoDiferente(serieEcf, dataMovimento);
    }
    
    public List<CupomFiscal> VerificarTotalCupomComSomaDosSeusItens(String serieEcf, Date dataMovimento) throws DaoException{
    	return conferenciaMovimentoDAO.VerificarTotalCupomComSomaDosSeusItens(serieEcf, dataMovimento);
	}
}
