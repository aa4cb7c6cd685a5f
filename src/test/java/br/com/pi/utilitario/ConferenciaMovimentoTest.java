/*
 * Drives each check of ControleConferenciaMovimento on a day of ECF001 built in movimentoLimpo.
 * That day has five cupons from 11:00 to 15:00 with COO 201–205 and CCF 101–105, each holding
 * items 10.00 × 1 and 5.00 × 2 that match its total of 20.00. Neighbours CCF 100 / COO 200 the day
 * before and CCF 106 / COO 206 the day after each sit in their own session, and the day has a
 * Redução Z. Each test breaks one rule with SQL and asserts what the matching check returns. The
 * last two feed the results to the status window and to the compiled Jasper report.
 */
package br.com.pi.utilitario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.com.pi.utilitario.controle.ControleConferenciaMovimento;
import br.com.pi.utilitario.controle.ControleRelatorioConferenciaMovimento;
import br.com.pi.utilitario.dominio.CupomFiscal;
import br.com.pi.utilitario.relatorios.Relatorios;
import br.com.pi.utilitario.visao.StatusConferenciaMovimento;

import java.lang.reflect.Method;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintFrame;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.junit.Before;
import org.junit.Test;

/**
 * The nine checks of the Conferência de Movimento, through ControleConferenciaMovimento as the status
 * window calls them: a clean day (CCF 101-105, COO 201-205, CCF 100 the day before and 106 the day
 * after, a Redução Z) gives nothing; each test makes one inconsistency and finds its rows.
 */
public class ConferenciaMovimentoTest extends BancoTeste {

    static final String ECF = "ECF001";
    /** The screen passes the typed day with the time the field holds. */
    static final Date DIA = Timestamp.valueOf("2024-03-15 17:45:00");

    final ControleConferenciaMovimento controle = new ControleConferenciaMovimento();
    /**
     * Ids of the day's five cupons at indexes 1 to 5; index 0 is not used.
     */
    final int[] cupom = new int[6];
    int sessao;

    @Before
    public void movimentoLimpo() {
        sessao = criarSessao(ECF, "2024-03-15");
        for (int n = 1; n <= 5; n++) {
            // The hour "1" + n gives 11:00 for n = 1 up to 15:00 for n = 5, so the cupons follow
            // COO and CCF order.
            cupom[n] = criarCupom(sessao, ECF, "2024-03-15 1" + n + ":00:00", 200 + n, 100 + n, "20.00");
            criarItem(cupom[n], 1, "10.00", "1");
            criarItem(cupom[n], 2, "5.00", "2");
        }
        // Neighbour cupons bound the day's run from either side: CCF 100 before and CCF 106 after,
        // each with total 0 and no items.
        criarCupom(criarSessao(ECF, "2024-03-14"), ECF, "2024-03-14 12:00:00", 200, 100, "0");
        criarCupom(criarSessao(ECF, "2024-03-16"), ECF, "2024-03-16 12:00:00", 206, 106, "0");
        // One reducaoz row per ecf row, dated 2024-03-15, so the day is not flagged as lacking its
        // reduction.
        executar("INSERT INTO reducaoz (idinformacoesecf, datamovimento) SELECT id, CAST('2024-03-15' AS date) FROM ecf");
    }

    @Test
    public void diaLimpoNaoTemInconsistencia() throws Exception {
        assertTrue(controle.existeMovimento(ECF, DIA));
        // Nothing exists on 2024-03-17, so there is no movement.
        assertFalse(controle.existeMovimento(ECF, Timestamp.valueOf("2024-03-17 10:00:00")));
        assertTrue(controle.cuponsEmFalta(ECF, DIA).isEmpty());
        assertTrue(controle.isCupomDuplicado(ECF, DIA).isEmpty());
        assertTrue(controle.existeMovimentoSemReducaoz(ECF, DIA).isEmpty());
        assertTrue(controle.existeItemDuplicadoOuFaltandoNoCupom(ECF, DIA).isEmpty());
        assertTrue(controle.getMovimentoEmbolado(ECF, DIA).isEmpty());
        assertTrue(controle.existeCupomComCooForaIntervalo(ECF, DIA).isEmpty());
        assertTrue(controle.cuponsEmFaltaInicioFimMovimento(ECF, DIA).isEmpty());
        assertTrue(controle.existeCupomItemSessaoDiferente(ECF, DIA).isEmpty());
        assertTrue(controle.VerificarTotalCupomComSomaDosSeusItens(ECF, DIA).isEmpty());
    }

    @Test
    public void cupomEmFaltaDaOCcfEOsCoosVizinhos() throws Exception {
        // Removing CCF 103 leaves one gap, given as CCF, COO before and COO after: 103, 202, 204.
        executar("DELETE FROM cupomfiscal WHERE id = ?", cupom[3]);
        List<Integer[]> faltando = controle.cuponsEmFalta(ECF, DIA);
        assertEquals(1, faltando.size());
        assertEquals(List.of(103, 202, 204), List.of(faltando.get(0)));
    }

    /** A CCF twice with two COOs and two gaps after it: the walk used to loop for ever. */
    @Test(timeout = 20000)
    public void cupomEmFaltaComCcfRepetidoEmOutroCoo() throws Exception {
        // CCF 102 now also sits at COO 210. With 103 and 104 deleted, the check must still end and
        // report each gap once, the second bounded by COO 205 of CCF 105. The timeout turns
        // endless looping into a failure.
        criarCupom(sessao, ECF, "2024-03-15 12:30:00", 210, 102, "0");
        executar("DELETE FROM cupomfiscal WHERE ccf IN (103, 104)");
        List<Integer[]> faltando = controle.cuponsEmFalta(ECF, DIA);
        assertEquals(2, faltando.size());
        assertEquals(103, (int) faltando.get(0)[0]);
        assertEquals(104, (int) faltando.get(1)[0]);
        assertEquals(205, (int) faltando.get(1)[2]);
    }

    @Test
    public void cupomDuplicado() throws Exception {
        // A second cupom with the same COO 202 and CCF 102; both rows come back.
        criarCupom(sessao, ECF, "2024-03-15 12:30:00", 202, 102, "20.00");
        List<CupomFiscal> duplicados = controle.isCupomDuplicado(ECF, DIA);
        assertEquals(2, duplicados.size());
        assertEquals(102, duplicados.get(0).getCcf());
        assertEquals(102, duplicados.get(1).getCcf());
    }

    @Test
    public void reducaoZEmFalta() throws Exception {
        // Without any reduction, the day's movement is reported once.
        executar("DELETE FROM reducaoz");
        assertEquals(1, controle.existeMovimentoSemReducaoz(ECF, DIA).size());
    }

    @Test
    public void itemFaltandoNoCupom() throws Exception {
        // Renumbering cupom 4's second item to 3 leaves index 2 missing, so CCF 104 is reported.
        executar("UPDATE itemcupomfiscal SET indice = 3 WHERE indice = 2 AND idcupomfiscal = ?", cupom[4]);
        assertEquals(104, controle.existeItemDuplicadoOuFaltandoNoCupom(ECF, DIA).get(0).getCcf());
    }

    @Test
    public void movimentoEmCaixaDeOutraData() throws Exception {
        // Moving the session's caixa to the day before makes its movement count as embolado.
        executar("UPDATE caixa SET datamovimento = '2024-03-14' WHERE id = (SELECT idcaixa FROM sessao WHERE id = ?)", sessao);
        assertEquals(1, controle.getMovimentoEmbolado(ECF, DIA).size());
    }

    @Test
    public void cooForaDoIntervalo() throws Exception {
        // COO 209 lies past the next day's cupom at COO 206.
        executar("UPDATE cupomfiscal SET coo = 209 WHERE id = ?", cupom[4]);
        List<CupomFiscal> fora = controle.existeCupomComCooForaIntervalo(ECF, DIA);
        assertEquals(1, fora.size());
        assertEquals(209, fora.get(0).getCoo());
    }

    @Test
    public void cupomEmFaltaNoInicioENoFim() throws Exception {
        // Moving the neighbours to CCF 98 and 108 opens gaps 99–100 before the day and 106–107
        // after it, expected in that order.
        executar("UPDATE cupomfiscal SET ccf = 98 WHERE ccf = 100");
        executar("UPDATE cupomfiscal SET ccf = 108 WHERE ccf = 106");
        assertEquals(List.of(99, 100, 106, 107), controle.cuponsEmFaltaInicioFimMovimento(ECF, DIA));
    }

    @Test
    public void itemEmSessaoDiferente() throws Exception {
        // A second session of the same day takes item 1 of cupom 2, so CCF 102 has items in two
        // sessions.
        int outra = criarSessao(ECF, "2024-03-15");
        executar("UPDATE itemcupomfiscal SET idsessao = ? WHERE indice = 1 AND idcupomfiscal = ?", outra, cupom[2]);
        assertEquals(102, controle.existeCupomItemSessaoDiferente(ECF, DIA).get(0).getCcf());
    }

    @Test
    public void totalDiferenteDaSomaDosItens() throws Exception {
        // A total of 21 against items summing 10.00 + 5.00 × 2 = 20.00.
        executar("UPDATE cupomfiscal SET totalliquido = 21 WHERE id = ?", cupom[5]);
        List<CupomFiscal> divergentes = controle.VerificarTotalCupomComSomaDosSeusItens(ECF, DIA);
        assertEquals(1, divergentes.size());
        assertEquals(105, divergentes.get(0).getCcf());
    }

    /** The status window over two serials, the first without its Redução Z, the second with no movement: the report can be opened. */
    @Test
    public void relatorioFicaDisponivelComInconsistenciaNumaSerieAnterior() throws Exception {
        executar("DELETE FROM reducaoz");
        StatusConferenciaMovimento status = new StatusConferenciaMovimento(null);
        // ECF002 has no movement; the button must be enabled even though the inconsistency lies in
        // ECF001, the serial checked first.
        status.inciarVerificacao(DIA, ECF, "ECF002");
        assertTrue(status.getBtnExibirRelatorio().isEnabled());
        status.dispose();
    }

    /** The compiled report, filled from the controle's bean as RelatoriosFactory does, lists what was found. */
    @Test
    public void relatorioMostraEmpresaESecoesEncontradas() throws Exception {
        // Three inconsistencies: CCF 103 missing, no reduction, and CCF 105 with a total of 21.
        executar("DELETE FROM cupomfiscal WHERE id = ?", cupom[3]);
        executar("DELETE FROM reducaoz");
        executar("UPDATE cupomfiscal SET totalliquido = 21 WHERE id = ?", cupom[5]);
        ControleRelatorioConferenciaMovimento relatorio = new ControleRelatorioConferenciaMovimento();
        relatorio.setDataMovimento(DIA);
        relatorio.setCcfsFaltando(ECF, controle.cuponsEmFalta(ECF, DIA));
        relatorio.setListaCuponsSemReducaoZ(ECF, controle.existeMovimentoSemReducaoz(ECF, DIA));
        relatorio.setlistaCupomTotalDiferenteSoma(ECF, controle.VerificarTotalCupomComSomaDosSeusItens(ECF, DIA));
        // criarBean is private; invoking it yields the one bean the report is filled from.
        Method criarBean = ControleRelatorioConferenciaMovimento.class.getDeclaredMethod("criarBean");
        criarBean.setAccessible(true);
        String pasta = new Relatorios().obterCaminhoDosRelatorios();
        // SUBREPORT_DIR points the main report at the folder holding its subreports.
        Map<String, Object> parametros = new HashMap<>(Map.of("SUBREPORT_DIR", pasta));
        JasperPrint impressao = JasperFillManager.fillReport(pasta + "relatorio-inconsistencia-movimento.jasper",
                parametros, new JRBeanCollectionDataSource(List.of(criarBean.invoke(relatorio))));
        StringBuilder texto = new StringBuilder();
        for (JRPrintPage pagina : impressao.getPages()) {
            textos(pagina.getElements(), texto);
        }
        // The page's texts in order, joined by '|': company, title, then one section per
        // inconsistency with its headers and row; PDV ECF001 is the pdv identificador made by
        // criarSessao.
        assertEquals("Empresa Exemplo|Relatório de Inconsistências do Movimento|"
                + "Cupom Faltando.|ECF|Data|CCF|COO anterior|COO posterior|ECF001|15/03/2024|103|202|204|"
                + "Redução Z Faltando|ECF|Data|Caixa|ECF001|15/03/2024|PDV ECF001|"
                + "Cupom com Total Divergente da Soma dos Itens.|ECF|Data|CCF|COO|ECF001|15/03/2024|105|205|Página 1|",
                texto.toString());
    }

    /**
     * Appends each text element's full text followed by '|', descending into frames in order;
     * other element types add nothing.
     */
    private static void textos(List<JRPrintElement> elementos, StringBuilder texto) {
        for (JRPrintElement elemento : elementos) {
            if (elemento instanceof JRPrintText) {
                texto.append(((JRPrintText) elemento).getFullText()).append('|');
            } else if (elemento instanceof JRPrintFrame) {
                textos(((JRPrintFrame) elemento).getElements(), texto);
            }
        }
    }
}
