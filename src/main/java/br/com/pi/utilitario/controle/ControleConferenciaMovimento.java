/*
 * Runs the movement checks for one ECF serial and movement date. Each method hands both values
 * unchanged to the ModeloConferenciaMovimento singleton and lets DaoException propagate.
 */
package br.com.pi.utilitario.controle;

import br.com.pi.utilitario.dao.exception.DaoException;
import br.com.pi.utilitario.dominio.CupomFiscal;
import br.com.pi.utilitario.modelo.ModeloConferenciaMovimento;

import java.util.Date;
import java.util.List;

public final class ControleConferenciaMovimento {

    /**
     * Each entry is an Integer array, unlike the flat list of single numbers from
     * cuponsEmFaltaInicioFimMovimento; the model sets what each array position holds.
     */
    public List<Integer[]> cuponsEmFalta(String serieEcf, Date dataMovimento) throws DaoException {
        return ModeloConferenciaMovimento.getInstancia().cuponsEmFalta(serieEcf, dataMovimento);
    }

    public List<Integer> cuponsEmFaltaInicioFimMovimento(String serieEcf, Date dataMovimento) throws DaoException {
        return ModeloConferenciaMovimento.getInstancia().cuponsEmFaltaInicioFimMovimento(serieEcf, dataMovimento);
    }

    /**
     * Despite its is prefix, this returns the model's coupon list, not a boolean.
     */
    public List<CupomFiscal> isCupomDuplicado(String serieEcf, Date dataMovimento) throws DaoException {
        return ModeloConferenciaMovimento.getInstancia().isCupomDuplicado(serieEcf, dataMovimento);
    }

    /**
     * Despite the existe prefix, this and the other existe methods that return List<CupomFiscal>
     * give back the model's coupon list rather than a flag, so the caller decides from its
     * contents.
     */
    public List<CupomFiscal> existeMovimentoSemReducaoz(String serieEcf, Date dataMovimento) throws DaoException {
        return ModeloConferenciaMovimento.getInstancia().existeMovimentoSemReducaoz(serieEcf, dataMovimento);
    }

    public List<CupomFiscal> existeItemDuplicadoOuFaltandoNoCupom(String serieEcf, Date dataMovimento)
            throws DaoException {
        return ModeloConferenciaMovimento.getInstancia().existeItemDuplicadoOuFaltandoNoCupom(serieEcf, dataMovimento);
    }

    /**
     * Gives only a primitive flag; getMovimentoEmbolado returns the coupons for the same serial
     * and date.
     */
    public boolean existeMovimentoEmbolado(String serieEcf, Date dataMovimento) throws DaoException {
        return ModeloConferenciaMovimento.getInstancia().existeMovimentoEmbolado(serieEcf, dataMovimento);
    }

    public List<CupomFiscal> getMovimentoEmbolado(String serieEcf, Date dataMovimento) throws DaoException {
        return ModeloConferenciaMovimento.getInstancia().getMovimentoEmbolado(serieEcf, dataMovimento);
    }

    /**
     * Returns a boxed Boolean; if the model gives null, unboxing it into a boolean throws
     * NullPointerException.
     */
    public Boolean existeMovimento(String serieEcf, Date dataMovimento) throws DaoException {
        return ModeloConferenciaMovimento.getInstancia().existeMovimento(serieEcf, dataMovimento);
    }

    public List<CupomFiscal> existeCupomComCooForaIntervalo(String serieEcf, Date dataMovimento) throws DaoException {
        return ModeloConferenciaMovimento.getInstancia().existeCupomComCooForaIntervalo(serieEcf, dataMovimento);
    }

    public List<CupomFiscal> existeCupomItemSessaoDiferente(String serieEcf, Date dataMovimento) throws DaoException {
        return ModeloConferenciaMovimento.getInstancia().existeCupomItemSessaoDiferente(serieEcf, dataMovimento);
    }

    public List<CupomFiscal> VerificarTotalCupomComSomaDosSeusItens(String serieEcf, Date dataMovimento)
            throws DaoException {
        return ModeloConferenciaMovimento.getInstancia().VerificarTotalCupomComSomaDosSeusItens(serieEcf,
                dataMovimento);
    }
}
