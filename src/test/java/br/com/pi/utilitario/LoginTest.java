/*
 * Checks the login path against a seeded test database: looking up an active user by login,
 * comparing MD5 password hashes, checking the program permission, the message the login screen
 * shows for an unknown login, and copying configuracao rows into the shared Configuracao settings.
 * Each test inserts its own rows through the inherited helpers and then calls the controle classes
 * directly. The screen test reaches the dialog's private fields by reflection.
 */
package br.com.pi.utilitario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.com.pi.util.Configuracao;
import br.com.pi.util.MD5Sum;
import br.com.pi.utilitario.controle.ControleConfiguracao;
import br.com.pi.utilitario.controle.ControlePermissaoPrograma;
import br.com.pi.utilitario.controle.ControleUsuario;
import br.com.pi.utilitario.dominio.Usuario;
import br.com.pi.utilitario.visao.LoginSistema;

import java.lang.reflect.Field;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * The checks of LoginSistema.confirmar, and the settings Main loads from the configuracao table.
 */
public class LoginTest extends BancoTeste {

    @Test
    public void usuarioComSenhaEPermissaoEntra() throws Exception {
        // The result of inserir is used as the user id in the permission row. The password is
        // hashed by the database's md5(), so the assertion below checks that it agrees with
        // MD5Sum's 32 lower-case hex digits.
        int id = inserir("INSERT INTO usuario (login, senha) VALUES ('maria', md5('segredo'))");
        executar("INSERT INTO permissaoprograma (id_usuario, id_programa) VALUES (?, 2)", id);

        Usuario usuario = new ControleUsuario().getUsuarioAtivo("maria");

        assertEquals(MD5Sum.calculaHashMD5("segredo"), usuario.getSenha());
        // A wrong password hashes to a different value, which is how a failed password is told
        // apart.
        assertNotEquals(MD5Sum.calculaHashMD5("errada"), usuario.getSenha());
        // The check takes only the user id, and the live row for program 2 inserted above is what
        // makes it true.
        assertTrue(new ControlePermissaoPrograma().getPermissaoPrograma(usuario.getId()));
    }

    @Test
    public void semPermissaoVivaParaOPrograma2NaoEntra() throws Exception {
        int id = inserir("INSERT INTO usuario (login, senha) VALUES ('joao', md5('x'))");
        executar("INSERT INTO permissaoprograma (id_usuario, id_programa) VALUES (?, 3)", id);
        // A program-2 row with desativado set does not count, and neither does a live row for
        // program 3, so the result is false.
        executar("INSERT INTO permissaoprograma (id_usuario, id_programa, desativado) VALUES (?, 2, now())", id);

        assertFalse(new ControlePermissaoPrograma().getPermissaoPrograma(id));
    }

    @Test
    public void loginDesconhecidoNaoQuebraASegundaTentativa() throws Exception {
        inserir("INSERT INTO usuario (login, senha) VALUES ('ana', md5('y'))");

        // An unknown login gives null rather than an exception, and a later lookup with a new
        // controle must still find 'ana'.
        assertNull(new ControleUsuario().getUsuarioAtivo("ninguem"));
        assertEquals("ana", new ControleUsuario().getUsuarioAtivo("ana").getLogin());
    }

    @Test
    public void loginContidoNoDeOutroUsuarioNaoEntraComoEle() throws Exception {
        inserir("INSERT INTO usuario (login, senha) VALUES ('mariana', md5('x'))");
        inserir("INSERT INTO usuario (login, senha) VALUES ('ana', md5('y'))");

        assertEquals("ana", new ControleUsuario().getUsuarioAtivo("ana").getLogin());
        // "mari" is a prefix of 'mariana', so the lookup must match the whole login and return
        // null instead of mariana's row.
        assertNull(new ControleUsuario().getUsuarioAtivo("mari"));
    }

    @Test
    public void telaDeLoginAvisaQueOLoginNaoExiste() throws Exception {
        // No owner and not modal, so the constructor returns without blocking.
        LoginSistema tela = new LoginSistema(null, false);
        responderMensagens();
        // The login field and the confirm button are private, so reflection fills the text and
        // clicks as a user would.
        Field login = LoginSistema.class.getDeclaredField("textLogin");
        login.setAccessible(true);
        ((JTextField) login.get(tela)).setText("ninguem");
        Field confirmar = LoginSistema.class.getDeclaredField("botaoConfirmar");
        confirmar.setAccessible(true);
        ((JButton) confirmar.get(tela)).doClick();
        tela.dispose();

        // Exactly one message is expected, with this text.
        assertEquals(List.of("Usuário não encontrado!"), mensagens);
    }

    @Test
    public void configuracoesDoBancoChegamAsPropriedades() throws Exception {
        // 25 replaces the table's value, so getInteger returning 25 rather than the default 10
        // shows the row was copied.
        executar("UPDATE configuracao SET valor = '25' WHERE chave = 'paginacao.numero.registros.por.pagina'");
        executar("UPDATE configuracao SET desativado = now() WHERE chave = 'codigo.empresa.padrao'");
        // set with null removes the key, so the key could only come back if the disabled row were
        // copied, and the last assertion requires it to stay absent.
        Configuracao.getInstancia().set("codigo.empresa.padrao", null);

        new ControleConfiguracao().atualizarPropriedadesConfiguracao();

        assertEquals(25, Configuracao.getInstancia().getInteger("paginacao.numero.registros.por.pagina", 10));
        // This test does not set this key, and getBoolean is true only for the text "true".
        assertTrue(Configuracao.getInstancia().getBoolean("concentrador.arredonda-trunca"));
        assertNull(Configuracao.getInstancia().getPropiedades().getProperty("codigo.empresa.padrao"));
    }
}
