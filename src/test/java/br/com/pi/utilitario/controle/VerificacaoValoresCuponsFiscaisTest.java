/*
 * Calls getListaValoresCuponsFiscais with a day, an ECF series and two flags over cupons seeded
 * before each test. The tests compare the rows returned for flag combinations, for the empty
 * series, for a null day and for a day with no cupons. Rows are read through getIndice with a
 * column number, and through getCoo and getCcf.
 */
package br.com.pi.utilitario.controle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.pi.utilitario.BancoTeste;
import br.com.pi.utilitario.visao.dto.ValoresCuponsFiscaisDto;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * The three query modes of Verificação Valores Cupons Fiscais, through the controle the screen
 * calls, on a day of ECF "BE01" with one cupom whose items add up (one of them with a third
 * decimal in the quantity, one priced above 9999.9999) and one whose items don't.
 */
public class VerificacaoValoresCuponsFiscaisTest extends BancoTeste {

    private final ControleVerificacaoValoresCuponsFiscais controle = new ControleVerificacaoValoresCuponsFiscais();
    private final Date dia = Date.valueOf("2024-03-05");

    @Before
    public void criarCupons() {
        int sessao = criarSessao("BE01", "2024-03-05");
        // Item arguments are price then quantity: 2 × 1.235 = 2.47, plus 10000 × 1, plus 2 × 1,
        // gives 10004.47, equal to the cupom total.
        int certo = criarCupom(sessao, "BE01", "2024-03-05 10:00:00", 101, 51, "10004.47");
        criarItem(certo, 1, "2.000", "1.235");
        criarItem(certo, 2, "10000.000", "1.000");
        criarItem(certo, 3, "2.000", "1.000");
        // Its items give 2.5 × 2 + 3 × 1 = 8.00 against a total of 9.00.
        int errado = criarCupom(sessao, "BE01", "2024-03-05 11:00:00", 102, 52, "9.00");
        criarItem(errado, 1, "2.500", "2.000");
        criarItem(errado, 2, "3.000", "1.000");
    }

    @Test
    public void quantidadeEPrecoDivergentesListamSoOsItensSuspeitos() throws Exception {
        List<ValoresCuponsFiscaisDto> qtde = controle.getListaValoresCuponsFiscais(dia, "BE01", true, false);
        assertEquals(1, qtde.size());
        // Only the item whose quantity has a third decimal, 1.235, is listed, and it belongs to
        // COO 101.
        assertEquals(new BigDecimal("1.235"), qtde.get(0).getIndice(6));
        assertEquals(Integer.valueOf(101), qtde.get(0).getCoo());

        List<ValoresCuponsFiscaisDto> ambos = controle.getListaValoresCuponsFiscais(dia, "", true, true);
        assertEquals(2, ambos.size());
        // Column 1 holds the day as dd/MM/yyyy.
        assertEquals("05/03/2024", ambos.get(1).getIndice(1));
    }

    @Test
    public void semOpcaoDeDivergenciaListaOsItensDoCupomComTotalDivergente() throws Exception {
        // With a null day and neither flag, only the items of the cupom whose total differs (CCF
        // 52) are listed; those of CCF 51 are not.
        List<ValoresCuponsFiscaisDto> itens = controle.getListaValoresCuponsFiscais(null, "BE01", false, false);
        assertEquals(2, itens.size());
        for (ValoresCuponsFiscaisDto item : itens) {
            assertEquals(Integer.valueOf(52), item.getCcf());
        }
        // The second row holds item index 2.
        assertEquals(Integer.valueOf(2), itens.get(1).getIndice(4));
    }

    @Test
    public void outroDiaNaoEncontraNada() throws Exception {
        // No cupom exists on the following day, so every mode returns an empty list.
        assertTrue(controle.getListaValoresCuponsFiscais(Date.valueOf("2024-03-06"), "BE01", true, true).isEmpty());
        assertTrue(controle.getListaValoresCuponsFiscais(Date.valueOf("2024-03-06"), "", false, false).isEmpty());
    }
}
