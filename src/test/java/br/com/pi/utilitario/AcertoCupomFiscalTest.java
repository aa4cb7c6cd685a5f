/*
 * Runs the Acerto Cupom Fiscal jobs against the database that BancoTeste provides. Each test
 * starts from a session on series BE0001, a unit, a payment form and item 10. It then adds cupons,
 * items and payments with SQL helpers and checks what the calls return or leave in the tables.
 * Searches go through one helper that sends the day's range only when no COO, CCF or id is given,
 * so both the key lookup and the date lookup are exercised.
 */
package br.com.pi.utilitario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.com.pi.util.Configuracao;
import br.com.pi.utilitario.controle.ControleAliquota;
import br.com.pi.utilitario.controle.ControleConferenciaMovimento;
import br.com.pi.utilitario.controle.ControleCupomFiscal;
import br.com.pi.utilitario.controle.ControleDepartamento;
import br.com.pi.utilitario.controle.ControleEcf;
import br.com.pi.utilitario.controle.ControleFormaPagamento;
import br.com.pi.utilitario.controle.ControleFormaPagamentoEfetuada;
import br.com.pi.utilitario.controle.ControleItem;
import br.com.pi.utilitario.controle.ControleItemCupomFiscal;
import br.com.pi.utilitario.controle.ControleSessao;
import br.com.pi.utilitario.dao.FormaPagamentoEfetuadaDAO;
import br.com.pi.utilitario.dao.ItemCupomFiscalDAO;
import br.com.pi.utilitario.dao.PagamentoTefDAO;
import br.com.pi.utilitario.dao.SessaoUsuarioDAO;
import br.com.pi.utilitario.dominio.CupomFiscal;
import br.com.pi.utilitario.dominio.FormaPagamentoEfetuada;
import br.com.pi.utilitario.dominio.ItemCupomFiscal;
import br.com.pi.utilitario.util.HibernateUtil;
import br.com.pi.utilitario.visao.paginacao.Paginacao;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * The jobs of the Acerto Cupom Fiscal screen through the controle, modelo and DAO calls it makes.
 */
public class AcertoCupomFiscalTest extends BancoTeste {

    /**
     * JUnit makes a new test instance for each test, so every test gets its own controle.
     */
    private final ControleCupomFiscal controle = new ControleCupomFiscal();
    /**
     * Id of the session made in dados. Every cupom and payment the helpers insert points to it.
     */
    private int sessao;

    @Before
    public void dados() {
        sessao = criarSessao("BE0001", "2024-03-10");
        // Item 10 is given its id explicitly so item() can load it. Its row refers to aliquota F1,
        // departamento 1 and unidade 1.
        executar("INSERT INTO unidade (sigla) VALUES ('UN'); INSERT INTO formapagamento (nome) VALUES ('DINHEIRO');"
                + "INSERT INTO item (id, nome, preco, precocusto, idaliquota, iddepartamento, idunidade) VALUES (10, 'ARROZ', 2.50, 1.80, 'F1', 1, 1)");
    }

    private int cupom() {
        // Standard cupom: COO 100, CCF 50 and total 7.50 on the session's day. This matches the
        // item of 2.50 times 3 that most tests add.
        return criarCupom(sessao, "BE0001", "2024-03-10 10:15:30", 100, 50, "7.50");
    }

    private int pagamento(int cupom) {
        // Pays with form 1, value 7.50 and 10 received. abrirCupomTrazSessaoItensEPagamentos reads
        // the 10 back.
        return inserir("INSERT INTO formapagamentoefetuada (idforma, idcupom, idsessao, codigo, valor, valorrecebido) VALUES (1, ?, ?, 1, 7.50, 10)", cupom, sessao);
    }

    private static Date data(String texto) throws Exception {
        // Parses to the minute. The day range uses 00:00 and 23:59 of the test day.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(texto);
    }

    /** The search as consultar builds it: with the day's range when no COO, CCF or id is given. */
    private List<CupomFiscal> pesquisar(Paginacao paginacao, int coo, int ccf, int id, Double de, Double ate) throws Exception {
        CupomFiscal filtro = new CupomFiscal();
        filtro.setSerieEcf("BE0001");
        filtro.setCoo(coo);
        filtro.setCcf(ccf);
        filtro.setId(id);
        // Example: pesquisar(100, 0, 0, ...) sets only the COO, so dia is false and both dates go
        // as null. pesquisar(0, 0, 0, ...) searches the whole test day.
        boolean dia = coo == 0 && ccf == 0 && id == 0;
        return controle.getCuponsPorReducaozFaixaDePreco(paginacao, filtro, null,
                dia ? data("2024-03-10 00:00") : null, dia ? data("2024-03-10 23:59") : null, de, ate, false);
    }

    private int pesquisar(int coo, int ccf, int id, Double de, Double ate) throws Exception {
        // A fresh Paginacao per call, so this counts the first page only.
        return pesquisar(new Paginacao(), coo, ccf, id, de, ate).size();
    }

    @Test
    public void combosVemDoBanco() throws Exception {
        // Joins the first entry of each combo source into one string, so a failure shows all four
        // values at once.
        assertEquals("BE0001 DINHEIRO F1 Geral", new ControleEcf().getTodos().get(0).getNumeroFabricacao() + " "
                + new ControleFormaPagamento().getTodos().get(0) + " " + new ControleAliquota().getTodos().get(0) + " "
                + new ControleDepartamento().getTodos().get(0));
    }

    @Test
    public void pesquisaPorDiaPaginaEMarcaIndiceFaltando() throws Exception {
        // Twelve cupons with COO 101 to 112 and CCF 51 to 62, made in time order. The fifth, COO
        // 105, gets item index 2 instead of 1, so its index 1 is missing.
        for (int i = 1; i <= 12; i++) {
            criarItem(criarCupom(sessao, "BE0001", "2024-03-10 10:" + (10 + i) + ":00", 100 + i, 50 + i, "7.50"), i == 5 ? 2 : 1, "2.50", "3");
        }
        Paginacao paginacao = new Paginacao();

        // The first page holds 10 of the 12 cupons, while the Paginacao records the full total.
        assertEquals(10, pesquisar(paginacao, 0, 0, 0, null, null).size());
        assertEquals(Integer.valueOf(12), paginacao.getTotalDeRegistros());
        paginacao.irParaProximaPagina();
        // The second page starts at the eleventh cupom, COO 111.
        assertEquals(111, pesquisar(paginacao, 0, 0, 0, null, null).get(0).getCoo());
        // The cupom whose only item has index 2 is the one reported.
        assertEquals(105, new ControleConferenciaMovimento().existeItemDuplicadoOuFaltandoNoCupom("BE0001", data("2024-03-10 00:00")).get(0).getCoo());
    }

    @Test
    public void pesquisaPorCooCcfOuIdComESemFaixaDeValor() throws Exception {
        int id = cupom();
        criarItem(id, 1, "2.50", "3");
        // A second cupom, COO 101 and CCF 51, with total 2.50 from one item of 2.50.
        criarItem(criarCupom(sessao, "BE0001", "2024-03-10 11:00:00", 101, 51, "2.50"), 1, "2.50", "1");

        assertEquals(1, pesquisar(100, 0, 0, null, null));
        // CCF 50 with the range 7.00 to 8.00 finds the 7.50 cupom.
        assertEquals(1, pesquisar(0, 50, 0, 7.0, 8.0));
        // A one-value range, 7.5 to 7.5, still matches exactly.
        assertEquals(1, pesquisar(0, 0, id, 7.5, 7.5));
        // COO 100 exists, but its 7.50 is outside 8.00 to 9.00, so the range still filters when a
        // key is given.
        assertEquals(0, pesquisar(100, 0, 0, 8.0, 9.0));
        // With no key the day range applies, and only the 2.50 cupom falls in 2.00 to 3.00.
        assertEquals(1, pesquisar(0, 0, 0, 2.0, 3.0));
    }

    @Test
    public void faixaDeValorArredondaOuTruncaConformeAsDuasConfiguracoes() throws Exception {
        // 2.01 times 0.5 gives a raw total of 1.005.
        criarItem(cupom(), 1, "2.01", "0.5");
        executar("UPDATE itemcupomfiscal SET desconto = 0.01");
        // 1.005 - 0.005 under Round or Trunc for the total and for the discount.
        String[][] casos = {{"true", "true", "1.00"}, {"true", "false", "1.01"}, {"false", "true", "0.99"}, {"false", "false", "1.00"}};
        // Example for the case true/false: the total 1.005 rounds to 1.01 and the discount 0.005
        // truncates to 0.00, so only 1.01 matches. In every case "true" selects rounding.
        for (String[] caso : casos) {
            // Both keys are set on the shared Configuracao singleton before each search.
            Configuracao.getInstancia().set("concentrador.arredonda-trunca", caso[0]);
            Configuracao.getInstancia().set("concentrador.arredondatrunca.acrescimodesconto", caso[1]);
            double valor = Double.parseDouble(caso[2]);
            assertEquals(caso[0] + "/" + caso[1], 1, pesquisar(0, 0, 0, valor, valor));
            // One cent above the expected value must find nothing, so the comparison is to the
            // exact cent.
            assertEquals(0, pesquisar(0, 0, 0, valor + 0.01, valor + 0.01));
        }
    }

    @Test
    public void pesquisaSemSerieESemCuponsNaoFalha() throws Exception {
        // With no cupons yet, both the last id and the last COO come back as 0 rather than
        // failing.
        assertEquals("0 0", controle.ultimoIdCadastrado() + " " + controle.ultimoCooCadastrado());
        cupom();
        // An empty filter, with no series, COO, CCF or id, still finds the cupom through the date
        // range alone.
        assertEquals(1, controle.getCuponsPorReducaozFaixaDePreco(new Paginacao(), new CupomFiscal(), null,
                data("2024-03-10 00:00"), data("2024-03-10 23:59"), null, null, false).size());
    }

    @Test
    public void abrirCupomTrazSessaoItensEPagamentos() throws Exception {
        int id = cupom();
        criarItem(id, 1, "2.50", "3");
        pagamento(id);
        CupomFiscal cupom = controle.get(id);
        ControleSessao sessoes = new ControleSessao();

        assertEquals(1, new ControleEcf().getEcfPorSerie(cupom.getSerieEcf()).getId());
        // The sessions found for the cupom's opening time and series include the test session.
        assertTrue(sessoes.getSessaoUsuario(cupom.getDataAbertura(), "BE0001").contains(sessoes.getSessaoPorId(sessao)));
        // toString gives the session id, " - " and the login of the session's user.
        assertEquals(sessao + " - operador", sessoes.getSessaoPorId(cupom.getSessao().getId()).toString());
        assertEquals(1, new ItemCupomFiscalDAO().getItensPorCupomFiscal(id).size());
        // The 10 received is read back at scale 2, so BigDecimal equals, which also compares
        // scale, needs "10.00".
        assertEquals(new BigDecimal("10.00"), cupom.getFormaPagamentoEfetuadaList().iterator().next().getValorRecebido());
    }

    @Test
    public void itensPagamentosEEcfSaoOsDoIdOuDaSerieExatos() throws Exception {
        int um = cupom();
        // The next cupom gets id 11, so it can share leading digits with the first id. Series
        // E0001 is likewise the tail of BE0001. The asserts below check that lookups match the
        // exact id and the exact series.
        executar("SELECT setval('cupomfiscal_id_seq', 10)");
        int onze = criarCupom(sessao, "BE0001", "2024-03-10 11:00:00", 101, 51, "2.50");
        criarItem(um, 1, "2.50", "3");
        criarItem(onze, 1, "2.50", "1");
        pagamento(um);
        pagamento(onze);
        criarSessao("E0001", "2024-03-10");

        List<ItemCupomFiscal> itens = new ControleItemCupomFiscal().getItensPorCupomFiscal(um);
        assertEquals(1, itens.size());
        assertEquals(um, itens.get(0).getCupomFiscal().getId());
        // The cupom id is passed as a String here.
        List<FormaPagamentoEfetuada> pagamentos = new ControleFormaPagamentoEfetuada().getFormaPagamentoPorCupomFiscal("" + um);
        assertEquals(1, pagamentos.size());
        assertEquals(um, pagamentos.get(0).getCupomFiscal().getId());
        assertEquals("E0001", new ControleEcf().getEcfPorSerie("E0001").getNumeroFabricacao());
    }

    @Test
    public void sessaoPorDataAchaASessaoAbertaMaisTardeNoDia() throws Exception {
        // A time early in the session's day still returns that session.
        assertEquals(sessao, new SessaoUsuarioDAO().getSessaoPorData(data("2024-03-10 07:00"), "BE0001").getId());
    }

    @Test
    public void confirmarGravaCupomNovoEEditadoComItensEPagamentos() throws Exception {
        CupomFiscal cupom = new CupomFiscal();
        cupom.setSerieEcf("BE0001");
        cupom.setDataAbertura(data("2024-03-10 12:00"));
        cupom.setCcf(90);
        // Links the new cupom to the existing session loaded by id.
        cupom.setSessao(new ControleSessao().getSessaoPorId(sessao));
        cupom.setItemCupomFiscalList(new HashSet<>());
        cupom.getItemCupomFiscalList().add(item(cupom, 1));
        FormaPagamentoEfetuada pagamento = new FormaPagamentoEfetuada();
        pagamento.setValorRecebido(BigDecimal.TEN);
        pagamento.setCupomFiscal(cupom);
        cupom.setFormaPagamentoEfetuadaList(new HashSet<>());
        cupom.getFormaPagamentoEfetuadaList().add(pagamento);

        // The first save inserts the cupom with its item and payment. refresh then reloads it in
        // the current Hibernate session, so the second save starts from the stored state.
        controle.atualizarCupom(cupom);
        HibernateUtil.sessaoAtual().refresh(cupom);
        // The second save changes the COO and adds item index 2 to the same set.
        cupom.setCoo(301);
        cupom.getItemCupomFiscalList().add(item(cupom, 2));
        controle.atualizarCupom(cupom);

        // The row is found by CCF 90, the one key that never changes.
        assertEquals(301, valor("SELECT coo FROM cupomfiscal WHERE ccf = 90"));
        // frete was never set on the cupom, yet it is stored as 0.00.
        assertEquals(new BigDecimal("0.00"), valor("SELECT frete FROM cupomfiscal WHERE ccf = 90"));
        // Both items are stored, and the second save does not duplicate the payment.
        assertEquals(2L, valor("SELECT count(*) FROM itemcupomfiscal WHERE idcupomfiscal = ?", cupom.getId()));
        assertEquals(1L, valor("SELECT count(*) FROM formapagamentoefetuada WHERE idcupom = ?", cupom.getId()));
    }

    private ItemCupomFiscal item(CupomFiscal cupom, int indice) throws Exception {
        ItemCupomFiscal novo = new ItemCupomFiscal();
        // Item 10 is the one inserted in dados.
        novo.setItem(new ControleItem().getItemPorId(10));
        novo.setIndice(indice);
        novo.setCancelado(false);
        novo.setCestaBasica(false);
        novo.setCupomFiscal(cupom);
        return novo;
    }

    @Test
    public void ccfOuCooJaUsadosNaSerieSaoRecusados() throws Exception {
        int id = cupom();

        // CCF 50 is already used in BE0001, so with a null id, as for a new cupom, the pair is
        // refused.
        assertFalse(controle.isCcfCooUnico(50, 999, "BE0001", null));
        // COO 100 is already used, and id 0 is treated like a new cupom.
        assertFalse(controle.isCcfCooUnico(999, 100, "BE0001", 0));
        // Passing the cupom's own id excludes it from the check, so its own CCF and COO are
        // accepted.
        assertTrue(controle.isCcfCooUnico(50, 100, "BE0001", id));
    }

    @Test
    public void excluirItemApagaALinha() throws Exception {
        // One item row is deleted, and removeBySql reports that count.
        assertEquals(1, new ControleItemCupomFiscal().removeBySql(criarItem(cupom(), 1, "2.50", "3")));
        assertEquals(0L, valorGravado("SELECT count(*) FROM itemcupomfiscal"));
    }

    @Test
    public void removerPagamentoApagaSeuPagamentoTef() throws Exception {
        int pagamento = pagamento(cupom());
        inserir("INSERT INTO pagamentotef (idformapagamentoefetuada, idsessao) VALUES (?, ?)", pagamento, sessao);

        PagamentoTefDAO tef = new PagamentoTefDAO();
        // The TEF row is removed first because it points to the payment through
        // idformapagamentoefetuada.
        tef.excluir(tef.getPagamentoTefPorFormaPagamentoEfetuada(pagamento));
        new FormaPagamentoEfetuadaDAO().excluir(pagamento);

        // The two counts are concatenated, so "00" means both tables are empty.
        assertEquals("00", "" + valor("SELECT count(*) FROM pagamentotef") + valor("SELECT count(*) FROM formapagamentoefetuada"));
    }

    @Test
    public void excluirCupomApagaItensEPagamentos() throws Exception {
        int id = cupom();
        criarItem(id, 1, "2.50", "3");
        pagamento(id);

        // Loads the cupom, deletes it physically and expects true. The counts then show its items
        // and payments are gone too.
        assertTrue(controle.removeFisicamente(controle.get(id)));
        assertEquals("000", "" + valor("SELECT count(*) FROM cupomfiscal") + valor("SELECT count(*) FROM itemcupomfiscal")
                + valor("SELECT count(*) FROM formapagamentoefetuada"));
    }
}
