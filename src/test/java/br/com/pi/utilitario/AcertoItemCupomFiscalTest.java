/*
 * Tests the three searches behind the item-correction screen and the save of an edited item,
 * against rows built by BancoTeste's helpers and then changed with plain SQL updates. The three
 * searches are: cupons whose total differs from their items, items with null amounts, and the
 * cupons used to look for CCF gaps. Each search is run for one ECF serial inside the window
 * INICIO..FIM and is compared as a set, so row order never matters. The last two tests drive the
 * screen itself through reflection: they choose a row with a simulated double click and press its
 * buttons. The screen's message boxes are answered by responderMensagens, and their texts are
 * collected in mensagens.
 */
package br.com.pi.utilitario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.com.pi.util.Util;
import br.com.pi.utilitario.controle.ControleCupomFiscal;
import br.com.pi.utilitario.controle.ControleItemCupomFiscal;
import br.com.pi.utilitario.dominio.CupomFiscal;
import br.com.pi.utilitario.dominio.ItemCupomFiscal;
import br.com.pi.utilitario.visao.AcertoItemCupomFiscal;

import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * The searches and the save of the "Acerto Item Cupom Fiscal" screen, called as the screen calls
 * them, for the ECF "ECF1" and the period the screen opens with (a whole day, 00:00 to 23:59).
 */
public class AcertoItemCupomFiscalTest extends BancoTeste {

    /**
     * DIA sits mid-morning, and Util derives INICIO and FIM from it. The boundary test shows that
     * this window takes in both 2024-03-07 00:00:00 and 23:59:59.999, and nothing from the day
     * before or the day after.
     */
    private static final Date DIA = Timestamp.valueOf("2024-03-07 10:00:00");
    private static final Date INICIO = Util.zerarHoraMinutoSegundoData(DIA);
    private static final Date FIM = Util.adicionarHoraMinutoSegundoFimDiaData(DIA);

    /**
     * Reduces the reported cupons to their ids. Boolean.FALSE is passed on as the control's last
     * argument, unchanged.
     */
    private static Set<Integer> divergentes(String serie) {
        return new ControleCupomFiscal().cupomComTotalDivergenteDosItens(serie, INICIO, FIM, Boolean.FALSE)
                .stream().map(CupomFiscal::getId).collect(Collectors.toSet());
    }

    /**
     * Returns the items themselves rather than ids, because tests check their cupom links and edit
     * the first one.
     */
    private static List<ItemCupomFiscal> nulos(String serie) throws Exception {
        return new ControleItemCupomFiscal().getItensDadosNulos(serie, INICIO, FIM, false);
    }

    /**
     * Maps to CCF numbers, which are the fifth argument of criarCupom throughout these tests,
     * rather than to ids.
     */
    private static Set<Integer> ccfs(String serie) throws Exception {
        return new ControleCupomFiscal().getCuponsForadoIntervalo(serie, INICIO, FIM)
                .stream().map(CupomFiscal::getCcf).collect(Collectors.toSet());
    }

    @Test
    public void listaOsCuponsCujoTotalDifereDaSomaDosItensNaoCancelados() {
        int sessao = criarSessao("ECF1", "2024-03-07");
        // A total of 10.00 against a single item of 9.00 differs by 1.00, so this cupom must be
        // listed.
        int divergente = criarCupom(sessao, "ECF1", "2024-03-07 09:00:00", 1, 1, "10.00");
        criarItem(divergente, 1, "9.00", "1");
        // The total of 3.00 equals the non-cancelled item. Counting the cancelled 4.00 item would
        // give 7.00 and wrongly list this cupom.
        int certo = criarCupom(sessao, "ECF1", "2024-03-07 10:00:00", 2, 2, "3.00");
        criarItem(certo, 1, "3.00", "1");
        executar("UPDATE itemcupomfiscal SET cancelado = true WHERE id = ?", criarItem(certo, 2, "4.00", "1"));
        // The same divergent shape on ECF2 must not leak into the ECF1 result.
        criarItem(criarCupom(criarSessao("ECF2", "2024-03-07"), "ECF2", "2024-03-07 09:00:00", 1, 1, "10.00"), 1, "9.00", "1");

        assertEquals(Set.of(divergente), divergentes("ECF1"));
        // Once the total matches the 9.00 item, the same search returns nothing.
        executar("UPDATE cupomfiscal SET totalliquido = 9 WHERE id = ?", divergente);
        assertTrue(divergentes("ECF1").isEmpty());
    }

    @Test
    public void listaOsItensComTotalBrutoTotalDescontoOuDescontoNulo() throws Exception {
        int sessao = criarSessao("ECF1", "2024-03-07");
        int cupom = criarCupom(sessao, "ECF1", "2024-03-07 09:00:00", 1, 1, "10.00");
        // Items 1 to 3 each lose one column, while item 4 keeps all three as a control. Item 5 has
        // a null desconto but is cancelled, and the ECF2 item is outside the serial, so both must
        // stay out.
        int semBruto = criarItem(cupom, 1, "1.00", "1");
        int semTotalDesconto = criarItem(cupom, 2, "1.00", "1");
        int semDesconto = criarItem(cupom, 3, "1.00", "1");
        criarItem(cupom, 4, "1.00", "1");
        int cancelado = criarItem(cupom, 5, "1.00", "1");
        executar("UPDATE itemcupomfiscal SET totalbruto = NULL WHERE id = ?", semBruto);
        executar("UPDATE itemcupomfiscal SET totaldesconto = NULL WHERE id = ?", semTotalDesconto);
        executar("UPDATE itemcupomfiscal SET desconto = NULL WHERE id IN (?, ?)", semDesconto, cancelado);
        executar("UPDATE itemcupomfiscal SET cancelado = true WHERE id = ?", cancelado);
        int outraEcf = criarItem(criarCupom(criarSessao("ECF2", "2024-03-07"), "ECF2", "2024-03-07 09:00:00", 1, 1, "1.00"), 1, "1.00", "1");
        executar("UPDATE itemcupomfiscal SET desconto = NULL WHERE id = ?", outraEcf);

        assertEquals(Set.of(semBruto, semTotalDesconto, semDesconto),
                nulos("ECF1").stream().map(ItemCupomFiscal::getId).collect(Collectors.toSet()));
    }

    @Test
    public void daOsCuponsDaEcfNoPeriodoParaAcharAsLacunasDeCcf() throws Exception {
        int sessao = criarSessao("ECF1", "2024-03-07");
        // CCFs are inserted as 10, 14, 11. The result holds exactly those, so the search hands
        // back the period's cupons and leaves finding the gaps 12 and 13 to its caller.
        criarCupom(sessao, "ECF1", "2024-03-07 09:00:00", 1, 10, "1.00");
        criarCupom(sessao, "ECF1", "2024-03-07 10:00:00", 2, 14, "1.00");
        criarCupom(sessao, "ECF1", "2024-03-07 11:00:00", 3, 11, "1.00");
        // CCF 12 on ECF2 would close a gap if the serial filter were ignored.
        criarCupom(criarSessao("ECF2", "2024-03-07"), "ECF2", "2024-03-07 09:00:00", 1, 12, "1.00");

        assertEquals(Set.of(10, 11, 14), ccfs("ECF1"));
    }

    @Test
    public void confirmarGravaOsValoresEOItemSaiDaBusca() throws Exception {
        int sessao = criarSessao("ECF1", "2024-03-07");
        int item = criarItem(criarCupom(sessao, "ECF1", "2024-03-07 09:00:00", 1, 1, "1234.56"), 1, "1234.56", "1");
        // After the update this is the only item with null columns, so get(0) below is this item.
        executar("UPDATE itemcupomfiscal SET totalbruto = NULL, totaldesconto = NULL WHERE id = ?", item);

        ItemCupomFiscal editado = nulos("ECF1").get(0);
        editado.setTotalBruto(new BigDecimal("1234.56"));
        editado.setDesconto(new BigDecimal("0.50"));
        editado.setTotalDesconto(new BigDecimal("0.50"));
        // Saves through the control. Afterwards the row holds the new amounts, modificado is true,
        // and the item no longer matches the null-column search.
        new ControleItemCupomFiscal().atualizarItemCupomFiscal(editado);

        assertEquals(new BigDecimal("1234.56"), valor("SELECT totalbruto FROM itemcupomfiscal WHERE id = ?", item));
        assertEquals(new BigDecimal("0.50"), valor("SELECT totaldesconto FROM itemcupomfiscal WHERE id = ?", item));
        assertEquals(Boolean.TRUE, valor("SELECT modificado FROM itemcupomfiscal WHERE id = ?", item));
        assertTrue(nulos("ECF1").isEmpty());
    }

    @Test
    public void asDuasPontasDoPeriodoEntramNasTresBuscas() throws Exception {
        int sessao = criarSessao("ECF1", "2024-03-07");
        // Four cupons straddle the day: one millisecond before it starts, its first instant, its
        // last millisecond, and the next midnight. Each one has a total of 9.00 against an item of
        // 1.00 and a null desconto, so only the window decides which of them the three searches
        // return.
        int[] cupons = {
            criarCupom(sessao, "ECF1", "2024-03-06 23:59:59.999", 1, 1, "9.00"),
            criarCupom(sessao, "ECF1", "2024-03-07 00:00:00", 2, 2, "9.00"),
            criarCupom(sessao, "ECF1", "2024-03-07 23:59:59.999", 3, 3, "9.00"),
            criarCupom(sessao, "ECF1", "2024-03-08 00:00:00", 4, 4, "9.00")};
        for (int cupom : cupons) {
            executar("UPDATE itemcupomfiscal SET desconto = NULL WHERE id = ?", criarItem(cupom, 1, "1.00", "1"));
        }

        assertEquals(Set.of(cupons[1], cupons[2]), divergentes("ECF1"));
        assertEquals(Set.of(cupons[1], cupons[2]),
                nulos("ECF1").stream().map(i -> i.getCupomFiscal().getId()).collect(Collectors.toSet()));
        // CCFs 2 and 3 belong to the two cupons inside the window.
        assertEquals(Set.of(2, 3), ccfs("ECF1"));
    }

    /** An item of today with no total desconto; the screen, opened on today, finds it in the null-column search. */
    private static int itemDeHojeSemTotalDesconto() {
        // Uses the machine's current date, since the screen is opened without a date being set.
        String hoje = LocalDate.now().toString();
        int item = criarItem(criarCupom(criarSessao("ECF1", hoje), "ECF1", hoje + " 10:00:00", 1, 1, "5.00"), 1, "5.00", "1");
        executar("UPDATE itemcupomfiscal SET totaldesconto = NULL WHERE id = ?", item);
        return item;
    }

    /**
     * Reads a private field of the screen by name; a renamed field makes getDeclaredField throw
     * NoSuchFieldException.
     */
    private static Object campo(AcertoItemCupomFiscal tela, String nome) throws Exception {
        Field campo = AcertoItemCupomFiscal.class.getDeclaredField(nome);
        campo.setAccessible(true);
        return campo.get(tela);
    }

    /** The screen after the null-column search, its one row chosen by a double click. */
    private static AcertoItemCupomFiscal telaComItemEscolhido() throws Exception {
        AcertoItemCupomFiscal tela = new AcertoItemCupomFiscal(null, false);
        ((JComboBox<?>) campo(tela, "comboEcf")).setSelectedIndex(1);
        // verificarColunasNulas is private and is invoked directly. Selecting row 0 afterwards
        // needs at least one matching item, so the caller creates one first.
        Method buscar = AcertoItemCupomFiscal.class.getDeclaredMethod("verificarColunasNulas");
        buscar.setAccessible(true);
        buscar.invoke(tela);
        JTable grade = (JTable) campo(tela, "jTableItensCupons");
        grade.setRowSelectionInterval(0, 0);
        Method clicar = AcertoItemCupomFiscal.class.getDeclaredMethod("jTableItensCuponsMouseClicked", MouseEvent.class);
        clicar.setAccessible(true);
        // The seventh MouseEvent argument, a click count of 2, makes this a double click on the
        // selected row.
        clicar.invoke(tela, new MouseEvent(grade, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 2, false));
        return tela;
    }

    /** Types the three amounts and presses Confirmar. */
    private static void confirmar(AcertoItemCupomFiscal tela, String valor) throws Exception {
        // The same text goes into all three fields; "9,00" is written with a comma as the decimal
        // separator.
        for (String nome : List.of("txtTotalBruto", "txtDesconto", "txtTotalDesconto")) {
            ((JTextField) campo(tela, nome)).setText(valor);
        }
        ((JButton) campo(tela, "botaoConfirmar")).doClick();
    }

    @Test
    public void depoisDeCancelarOuFecharConfirmarNaoGravaOItemQueSaiuDaTela() throws Exception {
        // Confirmar is pressed twice without a chosen item. The first time is after Cancelar, and
        // the second is on a fresh screen opened after another screen with a chosen item was
        // disposed. Each press must produce the same message and leave totaldesconto null.
        int item = itemDeHojeSemTotalDesconto();
        responderMensagens();
        AcertoItemCupomFiscal tela = telaComItemEscolhido();
        ((JButton) campo(tela, "botaoCancelar")).doClick();
        confirmar(tela, "9,00");
        tela.dispose();
        // Disposing this screen records no message, so exactly two texts are expected below.
        telaComItemEscolhido().dispose();
        tela = new AcertoItemCupomFiscal(null, false);
        confirmar(tela, "9,00");
        tela.dispose();

        assertEquals(List.of("Não há item de cupom fiscal selecionado.", "Não há item de cupom fiscal selecionado."), mensagens);
        assertNull(valor("SELECT totaldesconto FROM itemcupomfiscal WHERE id = ?", item));
    }

    @Test
    public void falhaAoGravarOItemApareceAoUsuario() throws Exception {
        itemDeHojeSemTotalDesconto();
        // The CHECK makes any totaldesconto of 1 or more fail, so saving 9,00 fails in the
        // database and the user sees a single message.
        executar("ALTER TABLE itemcupomfiscal ADD CHECK (totaldesconto < 1)");
        responderMensagens();
        AcertoItemCupomFiscal tela = telaComItemEscolhido();
        confirmar(tela, "9,00");
        tela.dispose();

        assertEquals(List.of("erro"), mensagens);
    }
}
