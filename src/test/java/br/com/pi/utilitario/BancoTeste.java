package br.com.pi.utilitario;

import br.com.pi.util.Cripto;
import br.com.pi.utilitario.controle.ControleConfiguracao;
import br.com.pi.utilitario.util.HibernateUtil;

import java.awt.Window;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.hibernate.cfg.Configuration;
import org.junit.After;
import org.junit.Before;

/**
 * Base of the tests that run on the test database (src/test/resources/hibernate.cfg.xml): before
 * each test the schema and the initial rows are loaded anew and the settings read from them, as
 * Main does. Rows are written with plain JDBC on Hibernate's own connection.
 */
public abstract class BancoTeste {

    /** The texts of the message boxes answered, in order; an error box gives "erro". */
    protected final List<String> mensagens = new ArrayList<>();
    private Thread fechador;

    @Before
    public void recriarBanco() throws Exception {
        HibernateUtil.sessaoAtual().clear();
        executar("DROP SCHEMA public CASCADE; CREATE SCHEMA public; " + recurso("/schema.sql") + recurso("/dados-iniciais.sql"));
        new ControleConfiguracao().atualizarPropriedadesConfiguracao();
    }

    @After
    public void pararDeResponder() {
        if (fechador != null) {
            fechador.interrupt();
        }
    }

    /** Answers the screens' message boxes ("Mercado Logic") on a thread of its own until the test ends, keeping their texts. */
    protected void responderMensagens() {
        List<Window> respondidas = new ArrayList<>();
        fechador = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                // A box disposed after it shows but before its modal loop starts would leave that
                // loop waiting: each answered box is disposed again on every round.
                respondidas.forEach(Window::dispose);
                for (Window janela : Window.getWindows()) {
                    try {
                        if (janela.isShowing() && janela instanceof JDialog && "Mercado Logic".equals(((JDialog) janela).getTitle())) {
                            Object painel = ((JDialog) janela).getContentPane().getComponent(0);
                            mensagens.add(painel instanceof JOptionPane ? String.valueOf(((JOptionPane) painel).getMessage()) : "erro");
                            respondidas.add(janela);
                            janela.dispose();
                        }
                    } catch (RuntimeException ex) {
                        // A box still being built is answered on the next round.
                    }
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException ex) {
                    return;
                }
            }
        });
        fechador.setDaemon(true);
        fechador.start();
    }

    private static String recurso(String nome) throws Exception {
        try (InputStream entrada = BancoTeste.class.getResourceAsStream(nome)) {
            return new String(entrada.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Runs the SQL with the values bound in order, committed. The Hibernate session is cleared,
     * so that the program reads the rows as written here.
     */
    protected static void executar(String sql, Object... valores) {
        HibernateUtil.sessaoAtual().doWork(conexao -> {
            try (PreparedStatement comando = preparar(conexao, sql, valores)) {
                comando.execute();
            }
            if (!conexao.getAutoCommit()) {
                conexao.commit();
            }
        });
        HibernateUtil.sessaoAtual().clear();
    }

    /** Runs an INSERT and gives the id of the new row; the Hibernate session is cleared. */
    protected static int inserir(String sql, Object... valores) {
        int id = ((Number) valor(sql + " RETURNING id", valores)).intValue();
        HibernateUtil.sessaoAtual().clear();
        return id;
    }

    /** The first column of the first row, or null when there is no row. */
    protected static Object valor(String sql, Object... valores) {
        Object[] resultado = new Object[1];
        HibernateUtil.sessaoAtual().doWork(conexao -> {
            try (PreparedStatement comando = preparar(conexao, sql, valores);
                    ResultSet linhas = comando.executeQuery()) {
                resultado[0] = linhas.next() ? linhas.getObject(1) : null;
            }
            if (!conexao.getAutoCommit()) {
                conexao.commit();
            }
        });
        return resultado[0];
    }

    /** The first column of the first row, read on a connection of its own: it sees only what is committed. */
    protected static Object valorGravado(String sql) throws Exception {
        String senha = new Configuration().configure(new File("hibernate.cfg.xml")).getProperty("hibernate.connection.password");
        try (Connection outra = DriverManager.getConnection(HibernateUtil.getUrl(), HibernateUtil.getUsuarioBancoDeDados(), Cripto.decriptarSenha(senha));
                ResultSet linhas = outra.createStatement().executeQuery(sql)) {
            return linhas.next() ? linhas.getObject(1) : null;
        }
    }

    private static PreparedStatement preparar(Connection conexao, String sql, Object[] valores) throws SQLException {
        PreparedStatement comando = conexao.prepareStatement(sql, Statement.NO_GENERATED_KEYS);
        for (int i = 0; i < valores.length; i++) {
            comando.setObject(i + 1, valores[i]);
        }
        return comando;
    }

    /**
     * An ECF with its PDV, a caixa of that day and a session of the usuário "operador" opened on
     * that day; gives the session's id. dia is 'yyyy-MM-dd'.
     */
    protected static int criarSessao(String serieEcf, String dia) {
        Object ecf = valor("SELECT id FROM ecf WHERE numerofabricacao = ?", serieEcf);
        if (ecf == null) {
            ecf = inserir("INSERT INTO ecf (numerofabricacao, numerosequencial, marca, tipo) VALUES (?, ?, 'MARCA', 'ECF')",
                    serieEcf, 1 + ((Number) valor("SELECT count(*) FROM ecf")).intValue());
            inserir("INSERT INTO pdv (idecf, identificador) VALUES (?, ?)", ecf, "PDV " + serieEcf);
        }
        Object pdv = valor("SELECT id FROM pdv WHERE idecf = ?", ecf);
        Object usuario = valor("SELECT id FROM usuario WHERE login = 'operador'");
        if (usuario == null) {
            usuario = inserir("INSERT INTO usuario (login, senha) VALUES ('operador', md5('operador'))");
        }
        int caixa = inserir("INSERT INTO caixa (idpdv, datamovimento, data) VALUES (?, CAST(? AS date), CAST(? AS date))", pdv, dia, dia);
        return inserir("INSERT INTO sessao (idcaixa, idpdv, idusuario, abertura, numeroloja) VALUES (?, ?, ?, CAST(? AS timestamp) + interval '8 hours', 1)",
                caixa, pdv, usuario, dia);
    }

    /** A cupom of the session at dataHora ('yyyy-MM-dd HH:mm:ss'); gives its id. */
    protected static int criarCupom(int sessao, String serieEcf, String dataHora, int coo, int ccf, String totalLiquido) {
        return inserir("INSERT INTO cupomfiscal (idsessao, serieecf, dataabertura, coo, ccf, totalliquido, fechado) "
                + "VALUES (?, ?, CAST(? AS timestamp), ?, ?, CAST(? AS numeric), true)", sessao, serieEcf, dataHora, coo, ccf, totalLiquido);
    }

    /** An item of the cupom, in the cupom's session, with total bruto = preco * quantidade. */
    protected static int criarItem(int cupom, int indice, String preco, String quantidade) {
        return inserir("INSERT INTO itemcupomfiscal (idcupomfiscal, idsessao, indice, preco, quantidade, desconto, acrescimo, "
                + "totalbruto, totaldesconto, totalliquido, tributacao, iddepartamento) "
                + "SELECT id, idsessao, ?, CAST(? AS numeric), CAST(? AS numeric), 0, 0, CAST(? AS numeric) * CAST(? AS numeric), 0, "
                + "CAST(? AS numeric) * CAST(? AS numeric), 'F1', 1 FROM cupomfiscal WHERE id = ?",
                indice, preco, quantidade, preco, quantidade, preco, quantidade, cupom);
    }
}
