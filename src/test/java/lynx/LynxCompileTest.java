/*
 * Runs the whole LYNX build on CompileExample's two networks with test and debug modes on, then
 * checks the per-network CSV listings, the debug images and the activation table. The listing ties
 * the CALL word to procedure 5's address; listing rows give the image sizes, and the activation
 * entries are checked against net1's pair count.
 */
package lynx;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cfgModel.BankCfg;

import torvoVik.CompilerAssemblerExecuter;

import dsp.common.TestOptions;

import hwDescManager.common.HwDescApi;
import hwDescManager.common.HwDescSystems;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import example.CompileExample;

class LynxCompileTest {

	@Test
	void compilesTheExampleBankIntoListingsImageAndActivationTable(@TempDir Path out) throws Exception {
		HwDescApi.getInstance().setCrSystem(HwDescSystems.LYNX);
		TestOptions.getInstance().testPath = out.toString();
		// Test and debug modes turn on the text and debug outputs read below; they stay set on the
		// shared TestOptions instance after this test.
		TestOptions.getInstance().testMode = true;
		TestOptions.getInstance().debugMode = true;
		BankCfg bankCfg = new BankCfg();
		bankCfg.getNwBankCfgList().add(CompileExample.network(1));
		bankCfg.getNwBankCfgList().add(CompileExample.network(2));

		CompilerAssemblerExecuter.exec(bankCfg, out.toString());

		List<String> net1 = Files.readAllLines(out.resolve("debug/net1/asmModel_Full.csv"));
		assertTrue(net1.get(0).startsWith("Section Type,Id,RMA,Proc Type,Opcode"));
		assertTrue(Files.exists(out.resolve("debug/net2/asmModel_Full.csv")));
		// the CALL word's source field holds the address of procedure 5
		String proc = net1.stream().filter(l -> l.startsWith("PROCEDURE,PROC_5,RMA_1,FIRST,,")).findFirst().get();
		String call = net1.stream().filter(l -> l.contains(",CALL,")).findFirst().get();
		// Column 9 of the procedure row holds its address and column 11 of the CALL row holds the
		// word, as text that Integer.decode reads.
		int procAddress = Integer.parseInt(proc.split(",")[9]);
		assertEquals(procAddress, Integer.decode(call.split(",")[11]) & 0xFFFF);

		byte[] image = Files.readAllBytes(out.resolve("debug/cfgAsmAll_Full.bin"));
		// Rows after the header with more than 11 columns carry a word; each such pair takes two
		// 32-bit words, 8 bytes in the image.
		int net1Words = (int) net1.stream().skip(1).filter(l -> l.split(",").length > 11).count();
		assertEquals(2 * net1Words * 4, image.length);
		byte[] l1 = Files.readAllBytes(out.resolve("debug/cfgAsmL1_Full.bin"));
		// The L1 image is fixed at 1 << 19 = 524288 bytes and begins with the full image's bytes;
		// the text file has one line per 32-bit word.
		assertEquals(1 << 19, l1.length);
		assertArrayEquals(image, Arrays.copyOf(l1, image.length));
		assertEquals(image.length / 4, Files.readAllLines(out.resolve("debug/cfgAsmAll_Full.txt")).size());

		ByteBuffer activation = ByteBuffer.wrap(Files.readAllBytes(out.resolve("nwActivation.bin"))).order(ByteOrder.LITTLE_ENDIAN);
		// The activation table holds little-endian entries, 0 and then net1's pair count; the text
		// file lists the same values in uppercase hex.
		assertEquals(0, activation.getInt());
		assertEquals(net1Words, activation.getInt());
		assertEquals(List.of("0", Integer.toHexString(net1Words).toUpperCase()), Files.readAllLines(out.resolve("nwActivation.txt")));
	}
}
