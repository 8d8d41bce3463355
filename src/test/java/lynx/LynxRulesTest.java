/*
 * Tests that pin Lynx-specific behaviour of the link, assemble, compile and export stages. Each
 * test either builds a small asmModel by hand or compiles an example network from CompileExample,
 * runs one stage, and checks the resulting opcodes, operands or written files. The hardware
 * description and compiler/assembler singletons are global, so they are set to LYNX before every
 * test, and the WorkInProcess flags that some tests switch on are cleared after each one. The
 * private helpers at the end pick sections, flatten inner code lists and extract opcodes or
 * (destination, source) pairs.
 */
package lynx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import asminstruction.BarrierCode;
import asminstruction.CSMAddresses;
import asminstruction.ClirHwOpcodeSet;

import cfgModel.Config;
import cfgModel.FlnBankCfg;
import cfgModel.NwBankCfg;
import cfgModel.Queue;
import cfgModel.RmaCfg;

import torvoVik.CompAsmApi;
import torvoVik.assembler.assemblerExec;
import torvoVik.export.export;
import torvoVik.model.asmCode;
import torvoVik.model.asmModel;
import torvoVik.model.asmModelList;
import torvoVik.model.asmProc;
import torvoVik.model.codeRepresentation.Elements.OpCodes.clirOpCode;
import torvoVik.model.codeRepresentation.Elements.OpCodes.opCodeElement;
import torvoVik.model.codeRepresentation.Elements.absoluteAddressLabelToBeMapped;
import torvoVik.model.codeRepresentation.Elements.absoluteAddressLabelToBeMapped.AddressMode;
import torvoVik.model.codeRepresentation.Elements.destinationOperand;
import torvoVik.model.codeRepresentation.Elements.opcodeDescription;
import torvoVik.model.codeRepresentation.Elements.sourceOperand;

import dsp.common.TestOptions;

import hwDescManager.common.HwDescApi;
import hwDescManager.common.HwDescSystems;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lynx.compiler.compileExec;
import lynx.linker.Linker;
import lynx.serializer.serializeCompAsm;
import lynxWorkInProcess.WorkInProcess;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import example.CompileExample;

class LynxRulesTest {

	@BeforeEach
	void lynx() {
		HwDescApi.getInstance().setCrSystem(HwDescSystems.LYNX);
		CompAsmApi.getInstance().setCompAsm(HwDescSystems.LYNX);
	}

	/**
	 * These are static fields shared by every test in the JVM; without this reset, a test that
	 * turns on the master feature or breakpoint filtering would change what later tests compile.
	 */
	@AfterEach
	void defaults() {
		WorkInProcess.rmaMasterFeature = false;
		WorkInProcess.isShadowEnable = false;
		WorkInProcess.csmDisableBit = false;
		WorkInProcess.lynxHybridRemoveAllOldBreakpoints = false;
		WorkInProcess.lynxHybridKeepOnlyLastBreakpointFFFE = false;
		TestOptions.getInstance().testName = "";
	}

	@Test
	void linkerWritesTheLowAndHighHalvesOfALabelAddress() {
		// Each write holds one placeholder word and the filler adds 0x12345 - 2 Nop words, so the
		// label FAR sits at word offset 0x12345. The assertions expect exactly that value as its
		// address.
		asmModel asmM = new asmModel(1);
		asmProc asmP = new asmProc(0, -1, 1, asmProc.SectionType.NW_ACTIVATION_CODE);
		asmCode low = linked(0, AddressMode.LOW_ADDRESS);
		asmCode high = linked(1, AddressMode.HIGH_ADDRESS);
		asmCode filler = new asmCode(true, new clirOpCode(ClirHwOpcodeSet.Nop));
		filler.getAssemblerWordList().addAll(Collections.nCopies(0x12345 - 2, 0));
		asmCode label = new asmCode(true, new clirOpCode(ClirHwOpcodeSet.Label), new opcodeDescription("FAR"));
		asmP.asmCodeList.addAll(List.of(low, high, filler, label));
		asmM.asmProcList.add(asmP);

		Linker.linker(asmM);

		// The label address 0x12345 is split in two: the low write keeps 0x2345 and the high write
		// keeps 0x0001.
		assertEquals(0x2345, low.getAssemblerWordList().get(0) & 0xFFFF);
		assertEquals(0x0001, high.getAssemblerWordList().get(0) & 0xFFFF);
		// Bits 16 to 24 of the high word are expected to hold that instruction's destination
		// argument, here 1.
		assertEquals(1, high.getAssemblerWordList().get(0) >> 16 & 0x1FF);
	}

	/**
	 * Builds a one-word WrImm2Arg whose source is the label FAR in the given mode. The single zero
	 * word is the slot that the linker overwrites with the address half.
	 */
	private static asmCode linked(int arg, AddressMode mode) {
		asmCode asmC = new asmCode(true, new clirOpCode(ClirHwOpcodeSet.WrImm2Arg), new destinationOperand(arg),
				new absoluteAddressLabelToBeMapped("FAR", mode));
		asmC.getAssemblerWordList().add(0);
		return asmC;
	}

	@Test
	void optimizerFoldsOnlyATrailingBarrierAndReturn() {
		asmModel asmM = new asmModel(1);
		asmProc folded = new asmProc(1, 1, 5, asmProc.SectionType.PROCEDURE);
		folded.asmCodeList.addAll(List.of(write(), barrier(), ret()));
		asmProc kept = new asmProc(1, 1, 6, asmProc.SectionType.PROCEDURE);
		kept.asmCodeList.addAll(List.of(barrier(), ret(), write()));
		// an idle barrier before the trailing one stays as it is
		asmProc idleFirst = new asmProc(1, 1, 7, asmProc.SectionType.PROCEDURE);
		idleFirst.asmCodeList.addAll(List.of(write(), new asmCode(new clirOpCode(ClirHwOpcodeSet.BrrImm),
				new sourceOperand(BarrierCode.IDLE.getValue())), barrier(), ret()));
		asmM.asmProcList.addAll(List.of(folded, kept, idleFirst));

		// The assembler changes the asmProc objects in place, so the test reads its results back
		// from folded, kept and idleFirst.
		new assemblerExec(asmM).exec();

		List<asmCode> foldedCodes = codes(folded);
		assertEquals(List.of(ClirHwOpcodeSet.WrImm2Imm, ClirHwOpcodeSet.BrrImm), opcodes(foldedCodes));
		assertEquals(BarrierCode.EXECUTION.getValue() | BarrierCode.LAST_BARRIER.getValue(),
				foldedCodes.get(1).getElementObject(sourceOperand.class).getElement());
		assertEquals(List.of(ClirHwOpcodeSet.BrrImm, ClirHwOpcodeSet.RetProc, ClirHwOpcodeSet.WrImm2Imm), opcodes(codes(kept)));
		// Skipping the leading write leaves the two barriers. The first keeps IDLE and the second
		// gains LAST_BARRIER.
		assertEquals(List.of(BarrierCode.IDLE.getValue(), BarrierCode.EXECUTION.getValue() | BarrierCode.LAST_BARRIER.getValue()),
				codes(idleFirst).stream().skip(1).map(c -> c.getElementObject(sourceOperand.class).getElement()).toList());
	}

	private static asmCode write() {
		return new asmCode(new clirOpCode(ClirHwOpcodeSet.WrImm2Imm), new destinationOperand(0x35), new sourceOperand(1));
	}

	private static asmCode barrier() {
		return new asmCode(new clirOpCode(ClirHwOpcodeSet.BrrImm), new sourceOperand(BarrierCode.EXECUTION.getValue()));
	}

	private static asmCode ret() {
		return new asmCode(new clirOpCode(ClirHwOpcodeSet.RetProc), new destinationOperand(0));
	}

	@Test
	void breakpointsAreMovedToTheDebugRegistersAndFiltered() {
		assertEquals(List.of(
				List.of(WorkInProcess.lynxDebugOldBreakpoint, 0x0002),
				List.of(WorkInProcess.lynxDebugOldBreakpoint, 0xFFFE),
				List.of(WorkInProcess.lynxDebugOldBreakpointHigh, 0x0065)), breakpoints());
		WorkInProcess.lynxHybridKeepOnlyLastBreakpointFFFE = true;
		assertEquals(List.of(List.of(WorkInProcess.lynxDebugOldBreakpoint, 0xFFFE)), breakpoints());
		WorkInProcess.lynxHybridRemoveAllOldBreakpoints = true;
		assertEquals(List.of(), breakpoints());
	}

	// the (address, value) of each breakpoint write; the closing barrier names the last one's type
	private static List<List<Integer>> breakpoints() {
		// Builds network 1 holding fln bank 0, RMA 0 and queue 0, with one command that carries
		// all six breakpoint configs in order.
		FlnBankCfg flnBank = new FlnBankCfg(0);
		RmaCfg control = new RmaCfg(0);
		Queue queue = new Queue(0);
		queue.commandList.add(CompileExample.command(true,
				new Config("BREAKPOINT", 0, 0x0002), new Config("BREAKPOINT", 0, 0x00F5),
				new Config("BREAKPOINT", 0, 0x0009), new Config("BREAKPOINT", 0, 0x0101),
				new Config("BREAKPOINT", 0, 0xFFFE), new Config("BREAKPOINT_HIGH", 0, 0x0065)));
		control.queues.add(queue);
		flnBank.rmaCfgList.add(control);
		NwBankCfg nwBankCfg = new NwBankCfg(1);
		nwBankCfg.getFlnBankCfgList().add(flnBank);

		List<List<Integer>> writes = new ArrayList<>();
		// The first RMA_INIT_CODE section of the compiled model is where the breakpoint writes are
		// expected. Every instruction in it must have a String opcodeDescription, or the cast or
		// the startsWith call fails.
		for (asmCode asmC : section(new compileExec(nwBankCfg).exec(), asmProc.SectionType.RMA_INIT_CODE).asmCodeList) {
			String description = (String) asmC.getElementObject(opcodeDescription.class).getElement();
			if (description.startsWith("BREAKPOINT"))
				writes.add(List.of((Integer) asmC.getElementObject(destinationOperand.class).getElement(),
						(Integer) asmC.getElementObject(sourceOperand.class).getElement()));
			if (description.startsWith("EXECUTION"))
				assertTrue(description.endsWith("Copy"), description);
		}
		return writes;
	}

	@Test
	void masterFeatureMakesTheControlRmaEnableTheOthersAtTheEnd() {
		asmModel plain = new compileExec(CompileExample.network(1)).exec();
		assertEquals(List.of(CSMAddresses.CONTROL_RMA_EN, 3, CSMAddresses.CONTROL_RMA_MSTR, 0,
				CSMAddresses.CONTROL_RGN2SHDW0, 0, CSMAddresses.CONTROL_RGN2SHDW1, 0, CSMAddresses.CONTROL_RGN2SHDW2, 0),
				writes(section(plain, asmProc.SectionType.NW_ACTIVATION_CODE), 10));

		WorkInProcess.rmaMasterFeature = true;
		WorkInProcess.isShadowEnable = true;
		WorkInProcess.csmDisableBit = true;
		asmModel master = new compileExec(CompileExample.network(1)).exec();
		assertEquals(List.of(CSMAddresses.CONTROL_RMA_MSTR, 0x10, CSMAddresses.VLSU_CACHE_EN_P0_SDSPA + CSMAddresses.CAS_OFFSET_Duplicate, 0),
				writes(section(master, asmProc.SectionType.NW_ACTIVATION_CODE), 4));
		// The control RMA is the one with rmaId 0; get() throws if the compiled model has no init
		// section for it.
		asmProc control = master.asmProcList.stream().filter(p -> p.rmaId == 0 && p.sectionType == asmProc.SectionType.RMA_INIT_CODE).findFirst().get();
		// The RMA_EN = 2 write is expected exactly six instructions from the end of that section,
		// with the barrier right after it. For example, a 40-entry list puts them at indexes 34
		// and 35.
		int end = control.asmCodeList.size() - 6;
		assertEquals(List.of(CSMAddresses.CONTROL_RMA_EN, 2), writes(control.asmCodeList.subList(end, end + 1)));
		assertEquals(BarrierCode.IDLE.getValue() | BarrierCode.ALL_RMA_DONE.getValue() | BarrierCode.FLN_COUNT_UP.getValue()
				| BarrierCode.RMA_COUNT_UP.getValue() | BarrierCode.CSM_DISABLE.getValue(),
				control.asmCodeList.get(end + 1).getElementObject(sourceOperand.class).getElement());
	}

	// destination and source of the first n register writes after the RMA pushes
	private static List<Integer> writes(asmProc asmP, int n) {
		// The opcode element is compared to the enum constant by identity, so only plain WrImm2Imm
		// writes are counted.
		List<asmCode> asmCodes = asmP.asmCodeList.stream()
				.filter(c -> c.getElementObject(opCodeElement.class).getElement() == ClirHwOpcodeSet.WrImm2Imm).toList();
		// n counts operands, two per write: n = 10 takes the first five writes. subList throws if
		// fewer writes exist.
		return writes(asmCodes.subList(0, n / 2));
	}

	/**
	 * Flattens the writes into alternating destination and source values, in list order.
	 */
	private static List<Integer> writes(List<asmCode> asmCodes) {
		List<Integer> operands = new ArrayList<>();
		for (asmCode asmC : asmCodes) {
			operands.add((Integer) asmC.getElementObject(destinationOperand.class).getElement());
			operands.add((Integer) asmC.getElementObject(sourceOperand.class).getElement());
		}
		return operands;
	}

	@Test
	void anImmediateWrittenToDirectMemoryPrintsAsAnImmediate() {
		asmCode asmC = new asmCode(new clirOpCode(ClirHwOpcodeSet.WrImm2Dir), new destinationOperand(0x40),
				new sourceOperand(5), new opcodeDescription("DIR_REG"));
		assertEquals("MOV,d: 0x00000040,s: #0x00000005,DIR_REG,WrImm2Dir,", export.exportAsmCode(asmC));
	}

	@Test
	void optCfgModelWritesPlainNamesAndTheListingFormat(@TempDir Path out) throws Exception {
		TestOptions.getInstance().testName = "optCfgModel";
		TestOptions.getInstance().testPath = out.toString();
		asmModel asmM = new assemblerExec(new compileExec(CompileExample.network(1)).exec()).exec();
		Linker.linker(asmM);
		asmModelList asmModels = new asmModelList();
		asmModels.getAsmModelList().add(asmM);

		export.exec(asmM, out.resolve("net1").toString());
		serializeCompAsm.serialize(asmModels);

		List<String> listing = Files.readAllLines(out.resolve("net1/asmModel.csv"));
		int address = section(asmM, asmProc.SectionType.PROCEDURE).address;
		String hex = Integer.toHexString(address);
		// The procedure header row leaves the instruction columns empty and ends with the section
		// address in decimal and then in hex.
		assertTrue(listing.contains("PROCEDURE,PROC_5,RMA_1,FIRST,,,,,," + address + ",0x" + hex));
		assertTrue(listing.contains("PROCEDURE,PROC_5,RMA_1,FIRST,MOV,d: 0x00000035,s: #0x00000044,PROC_REG,WrImm2Imm,"
				+ address + ",0x" + hex + ",0x02350044"));
		// A repeat-end instruction is expected to print an immediate source and its
		// PROC_LOOP_0_END label on the same line.
		assertTrue(listing.stream().anyMatch(l -> l.contains(",RPTE,d: ,s: #0x") && l.contains("PROC_LOOP_0_END: PROC_LOOP_0,RptEnd,")));
		// The level-1 binary must be exactly 1 << 19 = 524288 bytes.
		assertEquals(1 << 19, Files.size(out.resolve("cfgAsmL1.bin")));
		assertTrue(Files.exists(out.resolve("cfgAsmAll.bin")));
		assertFalse(Files.exists(out.resolve("debug")));
	}

	/**
	 * Returns the first procedure of the given section type. get() throws NoSuchElementException
	 * if the model has none.
	 */
	private static asmProc section(asmModel asmM, asmProc.SectionType sectionType) {
		return asmM.asmProcList.stream().filter(p -> p.sectionType == sectionType).findFirst().get();
	}

	/**
	 * Instructions produced by assembly are read from each entry's inner list, so this flattens
	 * those lists in order.
	 */
	private static List<asmCode> codes(asmProc asmP) {
		List<asmCode> asmCodes = new ArrayList<>();
		for (asmCode asmCodeFull : asmP.asmCodeList)
			asmCodes.addAll(asmCodeFull.getAsmCodeList());
		return asmCodes;
	}

	private static List<Object> opcodes(List<asmCode> asmCodes) {
		return asmCodes.stream().map(c -> c.getElementObject(opCodeElement.class).getElement()).toList();
	}
}
