/*
 * Tests the NFC-e import screen in two ways. First, ConversorXML parses a bundled NFC-e into
 * NfceProc, and nested fields are read down to the protocol. Second, the screen's private
 * atualizar is run on temporary copies of that file, and the checks cover the rows written to
 * itemcupomfiscal, the text of the mensagem area and whether the file was deleted. copia writes
 * each copy alone in a new temporary folder, so choosing its parent folder imports only that file.
 * tela is opened lazily by importar or abrirTela and disposed after each test.
 */
package br.com.pi.utilitario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import br.com.pi.utilitario.dominio.Ecf;
import br.com.pi.utilitario.dominio.xml.NfceProc;
import br.com.pi.utilitario.visao.AcertoItemCupomFiscalXml;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Test;

/**
 * The screen "Acerto Item Cupom Fiscal XML": parsing a standard NFC-e (nNF 101, items cProd 1 and 2)
 * and the screen's own atualizar on real rows. The screen's message boxes are answered by a thread.
 */
public class AcertoItemCupomFiscalXmlTest extends BancoTeste {

    /**
     * The ECF serial used for every session and cupom here, and the one the combo is expected to
     * preselect.
     */
    private static final String ECF = "ECFXML0001";
    /**
     * Stays null in the parse-only tests, which is why fechar checks it.
     */
    private AcertoItemCupomFiscalXml tela;

    @After
    public void fechar() {
        if (tela != null) {
            tela.dispose();
        }
    }

    @Test
    public void nfceComTodosOsGruposELida() throws Exception {
        NfceProc nfce = new ConversorXML().buscaArquivo(copia("101").toString());

        assertEquals("101", nfce.getNFe().getInfNFe().getIde().getnNF());
        assertEquals(2, nfce.getNFe().getInfNFe().getDet().size());
        assertEquals("2", nfce.getNFe().getInfNFe().getDet().get(1).getIndice());
        assertEquals("2.0000", nfce.getNFe().getInfNFe().getDet().get(0).getProd().getqCom());
        assertEquals("0.50", nfce.getNFe().getInfNFe().getDet().get(0).getProd().getvDesc());
        Object det = nfce.getNFe().getInfNFe().getDet().get(0);
        // campo walks nested private fields by name, so groups such as imposto and ICMS are read
        // without getters.
        assertEquals("18.00", campo(det, "imposto", "ICMS", "ICMS00", "pICMS"));
        assertEquals("0.11", campo(det, "imposto", "PIS", "PISAliq", "vPIS"));
        assertEquals("0.49", campo(det, "imposto", "COFINS", "COFINSAliq", "vCOFINS"));
        Object infNFe = nfce.getNFe().getInfNFe();
        assertEquals("11222333000181", campo(infNFe, "emit", "CNPJ"));
        assertEquals("SP", campo(infNFe, "dest", "enderDest", "UF"));
        assertEquals("16.50", campo(infNFe, "total", "ICMSTot", "vNF"));
        assertEquals("9", campo(infNFe, "transp", "modFrete"));
        assertEquals(2, ((List<?>) campo(infNFe, "pag", "detPag")).size());
        assertEquals("123456", campo(((List<?>) campo(infNFe, "pag", "detPag")).get(1), "card", "cAut"));
        assertNotNull(campo(infNFe, "infAdic", "infCpl"));
        assertNotNull(campo(infNFe, "infRespTec", "xContato"));
        assertNotNull(campo(nfce.getNFe(), "infNFeSupl", "qrCode"));
        // The signature's Transforms group must keep both of its Transform elements as a list.
        assertEquals(2, ((List<?>) campo(nfce.getNFe(), "Signature", "SignedInfo", "Reference", "Transforms", "Transform")).size());
        assertEquals("100", campo(nfce.getProtNFe(), "infProt", "cStat"));
    }

    @Test
    public void nfceEmLatin1ELidaPelaCodificacaoQueDeclara() throws Exception {
        Path arquivo = copia("101");
        // Changes the declared encoding and writes the bytes in ISO-8859-1. The accented product
        // name only reads back intact if the parser decodes by the declared encoding.
        String xml = new String(Files.readAllBytes(arquivo), StandardCharsets.UTF_8).replace("UTF-8", "ISO-8859-1")
                .replace("PRODUTO TESTE UM", "AÇÚCAR");
        Files.write(arquivo, xml.getBytes(StandardCharsets.ISO_8859_1));

        NfceProc nfce = new ConversorXML().buscaArquivo(arquivo.toString());
        assertEquals("AÇÚCAR", campo(nfce.getNFe().getInfNFe().getDet().get(0), "prod", "xProd"));
    }

    @Test
    public void abreComOsEcfsERecusaConfirmarSemArquivo() throws Exception {
        criarSessao(ECF, "2025-01-15");
        abrirTela();

        // The combo shows the ECF that has a session.
        assertEquals(ECF, ((Ecf) ((JComboBox<?>) campo(tela, "comboEcf")).getSelectedItem()).getNumeroFabricacao());
        ((JButton) campo(tela, "botaoConfirmar")).doClick();
        // The expected text starts with a space, exactly as the screen shows it.
        assertEquals(" Favor preencher o campo CAMINHO.", mensagens.get(0));
    }

    @Test
    public void importaOsItensNoCupomDoCcfEApagaOArquivoDaPastaEscolhida() throws Exception {
        // CCF 101 matches the copy's nNF, and 16.50 matches its vNF.
        int cupom = criarCupom(criarSessao(ECF, "2025-01-15"), ECF, "2025-01-15 10:30:00", 500, 101, "16.50");
        // Item ids 1 and 2 match the two cProd values. Their precocusto is copied into the
        // imported lines.
        executar("INSERT INTO item (id, nome, precocusto) VALUES (1, 'UM', 1.20), (2, 'DOIS', 6.00)");
        Path arquivo = copia("101");

        // The first import goes through the folder and the second through a fresh copy of the same
        // NFC-e. The count of 2 below shows the second import adds no lines to the cupom.
        importar(arquivo.getParent());
        importar(copia("101"));

        assertFalse(Files.exists(arquivo));
        assertEquals("Nenhum erro encontrado", ((JTextArea) campo(tela, "mensagem")).getText());
        assertEquals("Processo finalizado.", mensagens.get(mensagens.size() - 1));
        assertEquals(2L, valor("SELECT count(*) FROM itemcupomfiscal WHERE idcupomfiscal = ?", cupom));
        // The first line reads as follows: quantity 2.000 at 3.500 gives totalbruto 7.00; desconto
        // 0.50 gives totalliquido 7.00 - 0.50 = 6.50; totaldesconto is 0.00; precocusto 1.200
        // comes from item 1. The idsessao filter checks that the line carries the cupom's own
        // session.
        assertEquals("1|1|2.000|3.500|0.50|7.00|0.00|6.50|1.200|F1|1|t", valor("SELECT concat_ws('|', indice, iditem, quantidade, "
                + "preco, desconto, totalbruto, totaldesconto, totalliquido, precocusto, tributacao, iddepartamento, estoqueatualizado) FROM itemcupomfiscal "
                + "WHERE idcupomfiscal = ? AND idsessao = (SELECT idsessao FROM cupomfiscal WHERE id = ?) ORDER BY indice", cupom, cupom));
    }

    @Test
    public void ccfSemCupomFicaNoPainelEOArquivoFica() throws Exception {
        criarSessao(ECF, "2025-01-15");
        // No cupom has CCF 999, so the file is reported and kept.
        Path arquivo = copia("999");

        importar(arquivo);

        assertTrue(Files.exists(arquivo));
        assertEquals("Não encontramos cupom fiscal para esse ccf: 999\n\nQuantidade de erros: 1",
                ((JTextArea) campo(tela, "mensagem")).getText());
        assertEquals(0L, valor("SELECT count(*) FROM itemcupomfiscal"));
    }

    /** The second line's product is unknown: the file stays, counted as an error, and a new import adds the line left. */
    @Test
    public void linhaQueFalhaMantemOArquivoEContaOErro() throws Exception {
        // Only item 1 exists, so the second line fails. After item 2 is added, a second import
        // leaves exactly two lines, so the first line is not written twice.
        int cupom = criarCupom(criarSessao(ECF, "2025-01-15"), ECF, "2025-01-15 10:30:00", 500, 101, "16.50");
        executar("INSERT INTO item (id, nome, precocusto) VALUES (1, 'UM', 1.20)");
        Path arquivo = copia("101");

        importar(arquivo);
        assertTrue(Files.exists(arquivo));
        assertEquals("Erro ao importar o arquivo: nfce.xml\n\nQuantidade de erros: 1", ((JTextArea) campo(tela, "mensagem")).getText());

        executar("INSERT INTO item (id, nome, precocusto) VALUES (2, 'DOIS', 6.00)");
        importar(arquivo);
        assertFalse(Files.exists(arquivo));
        assertEquals(2L, valor("SELECT count(*) FROM itemcupomfiscal WHERE idcupomfiscal = ?", cupom));
    }

    /** The database refuses the second line (a price too large for its column): the file stays, counted as an error. */
    @Test
    public void linhaQueOBancoRecusaMantemOArquivo() throws Exception {
        criarCupom(criarSessao(ECF, "2025-01-15"), ECF, "2025-01-15 10:30:00", 500, 101, "16.50");
        executar("INSERT INTO item (id, nome, precocusto) VALUES (1, 'UM', 1.20), (2, 'DOIS', 6.00)");
        Path arquivo = copia("101");
        // Raises the unit price of the line priced 10.00 beyond what the database column accepts.
        Files.writeString(arquivo, Files.readString(arquivo).replace("<vUnCom>10.00<", "<vUnCom>1234567890123.00<"));

        importar(arquivo);

        assertTrue(Files.exists(arquivo));
        assertTrue(((JTextArea) campo(tela, "mensagem")).getText().endsWith("Quantidade de erros: 1"));
    }

    @Test
    public void sairFechaATela() throws Exception {
        abrirTela();
        ((JButton) campo(tela, "botaoSair")).doClick();
        assertFalse(tela.isDisplayable());
    }

    /** The test NFC-e copied to a file alone in a temporary folder, with nNF set to the given CCF. */
    private static Path copia(String ccf) throws Exception {
        // Reads the bundled resource as UTF-8 and swaps only the nNF element for the given CCF.
        String xml = new String(AcertoItemCupomFiscalXmlTest.class.getResourceAsStream("/nfce/nfce-dois-itens.xml").readAllBytes(),
                StandardCharsets.UTF_8);
        Path arquivo = Files.createTempDirectory("nfce").resolve("nfce.xml");
        Files.write(arquivo, xml.replace("<nNF>101</nNF>", "<nNF>" + ccf + "</nNF>").getBytes(StandardCharsets.UTF_8));
        return arquivo;
    }

    /** Opens the screen and answers its message boxes, keeping their texts. */
    private void abrirTela() {
        tela = new AcertoItemCupomFiscalXml(null, false);
        tela.setVisible(true);
        responderMensagens();
    }

    /** The ECF preselected, the file or folder chosen, then the screen's atualizar. */
    private void importar(Path arquivo) throws Exception {
        if (tela == null) {
            abrirTela();
        }
        ((JFileChooser) campo(tela, "abrirArquivo")).setSelectedFiles(new File[] {arquivo.toFile()});
        Method atualizar = AcertoItemCupomFiscalXml.class.getDeclaredMethod("atualizar");
        atualizar.setAccessible(true);
        atualizar.invoke(tela);
    }

    /**
     * Each name is looked up with getDeclaredField on the runtime class of the previous value, so
     * inherited fields are not found. A null value partway along makes the next step throw.
     */
    private static Object campo(Object objeto, String... nomes) throws Exception {
        for (String nome : nomes) {
            Field campo = objeto.getClass().getDeclaredField(nome);
            campo.setAccessible(true);
            objeto = campo.get(objeto);
        }
        return objeto;
    }
}
