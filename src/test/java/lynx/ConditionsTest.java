/*
 * Tests the LYNX lowering of ComplexCondition codes. A hand-built procedure with two guarded
 * writes is assembled and linked, then its flattened codes are checked: labels starting with "is"
 * are unique, each jump's source field points at its label's linked address, and the bare compares
 * come in the conditions' member order. A second case checks that a simpleCondition can join only
 * one OR or AND group.
 */
package lynx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import asminstruction.ClirHwOpcodeSet;

import torvoVik.CompAsmApi;
import torvoVik.assembler.assemblerExec;
import torvoVik.export.export;
import torvoVik.model.asmCode;
import torvoVik.model.asmModel;
import torvoVik.model.asmProc;
import torvoVik.model.codeRepresentation.Elements.Conditions.complexCondition;
import torvoVik.model.codeRepresentation.Elements.Conditions.complexConditionElement;
import torvoVik.model.codeRepresentation.Elements.Conditions.condition;
import torvoVik.model.codeRepresentation.Elements.Conditions.simpleCondition;
import torvoVik.model.codeRepresentation.Elements.OpCodes.chirOpCode;
import torvoVik.model.codeRepresentation.Elements.OpCodes.clirOpCode;
import torvoVik.model.codeRepresentation.Elements.OpCodes.opCodeElement;
import torvoVik.model.codeRepresentation.Elements.destinationOperand;
import torvoVik.model.codeRepresentation.Elements.opcodeDescription;
import torvoVik.model.codeRepresentation.Elements.sourceOperand;

import controlResources.lynx.ChirOpCodeEnum;

import hwDescManager.common.HwDescApi;
import hwDescManager.common.HwDescSystems;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConditionsTest {

	@Test
	void twoConditionsJumpToTheirOwnLabels(@TempDir Path out) throws Exception {
		HwDescApi.getInstance().setCrSystem(HwDescSystems.LYNX);
		// Both singletons need the chip: HwDescApi for the description APIs and CompAsmApi for the
		// linker used below.
		CompAsmApi.getInstance().setCompAsm(HwDescSystems.LYNX);
		// r1 > 5 || r2 == 3, then r4 < 8 && (r5 == 1 || r6 == 2)
		complexCondition first = condition.OR(new simpleCondition(ClirHwOpcodeSet.IsGrtImm, 1, 5),
				new simpleCondition(ClirHwOpcodeSet.IsEquImm, 2, 3));
		complexCondition second = condition.AND(new simpleCondition(ClirHwOpcodeSet.IsSmImm, 4, 8),
				condition.OR(new simpleCondition(ClirHwOpcodeSet.IsEquImm, 5, 1), new simpleCondition(ClirHwOpcodeSet.IsEquImm, 6, 2)));
		// A model built by hand, without the compiler, holding one PROCEDURE section.
		asmProc asmP = new asmProc(0, 0, 1, asmProc.SectionType.PROCEDURE);
		asmP.asmCodeList.add(guarded(first, 0x30));
		asmP.asmCodeList.add(guarded(second, 0x31));
		asmModel asmM = new asmModel(1);
		asmM.asmProcList.add(asmP);

		// Assembly expands each ComplexCondition CHIR code into CLIR codes; linking then fills
		// labelAddressMap, which the jump check reads.
		new assemblerExec(asmM).exec();
		CompAsmApi.getInstance().getCompAsm().linkerApi(asmM);

		List<asmCode> asmCodes = new ArrayList<>();
		// getAsmCodeList gives the codes each ComplexCondition expanded into; the loop joins them
		// in order.
		for (asmCode asmCodeFull : asmP.asmCodeList)
			asmCodes.addAll(asmCodeFull.getAsmCodeList());
		Set<String> labels = new HashSet<>();
		int jumps = 0;
		List<Object> compares = new ArrayList<>();
		for (asmCode asmC : asmCodes) {
			Object opcode = asmC.getElementObject(opCodeElement.class).getElement();
			String description = (String) asmC.getElementObject(opcodeDescription.class).getElement();
			// A label starting with "is" may appear only once across both conditions, so each
			// condition needs its own labels.
			if (opcode == ClirHwOpcodeSet.Label && description.startsWith("is"))
				assertTrue(labels.add(description), description + " repeats");
			if (opcode == ClirHwOpcodeSet.JmpCndImmAbs || opcode == ClirHwOpcodeSet.JmpImmAbs) {
				// A jump's target is the low 16 bits of its first word, the source field in
				// Asm2bin's layout; it must equal the linked address of the label its description
				// names.
				assertEquals(asmM.labelAddressMap.get(description), asmC.getAssemblerWordList().get(0) & 0xFFFF, description);
				jumps++;
			}
			// Compares are the codes with an empty description; their opcodes are kept in order.
			if (description.isEmpty())
				compares.add(opcode);
		}
		// Seven jumps and five distinct labels for both conditions together.
		assertEquals(7, jumps);
		assertEquals(5, labels.size());
		// the AND member jumps to isFalse on the opposite compare
		assertEquals(List.of(ClirHwOpcodeSet.IsGrtImm, ClirHwOpcodeSet.IsEquImm, ClirHwOpcodeSet.IsGrEqImm,
				ClirHwOpcodeSet.IsEquImm, ClirHwOpcodeSet.IsEquImm), compares);

		export.exec(asmM, out.toString());
		String listing = Files.readString(out.resolve("asmModel_Full.csv"));
		// The listing names the jump JMPAC with an immediate source, and shows r4 < 8 negated as
		// CMPGE with destination 4 and source #8.
		assertTrue(listing.contains(",JMPAC,d: ,s: #0x"), listing);
		assertTrue(listing.contains(",CMPGE,d: 0x00000004,s: #0x00000008,"), listing);
	}

	/**
	 * Wraps a write of 1 to the given register in a ComplexCondition code as its guarded code.
	 */
	private static asmCode guarded(complexCondition cond, int register) {
		asmCode write = new asmCode(new clirOpCode(ClirHwOpcodeSet.WrImm2Imm), new destinationOperand(register),
				new sourceOperand(1), new opcodeDescription("GUARDED"));
		return new asmCode(new chirOpCode(ChirOpCodeEnum.ComplexCondition), new complexConditionElement(cond, write));
	}

	@Test
	void aConditionJoinsOneGroupOnly() {
		// used joins the OR group first, so adding it to an AND group must throw.
		simpleCondition used = new simpleCondition(ClirHwOpcodeSet.IsEquImm, 1, 1);
		condition.OR(used, new simpleCondition(ClirHwOpcodeSet.IsEquImm, 2, 2));
		IllegalStateException stop = assertThrows(IllegalStateException.class,
				() -> condition.AND(used, new simpleCondition(ClirHwOpcodeSet.IsEquImm, 3, 3)));
		assertEquals("Shall Not Reuse Condition", stop.getMessage());
	}
}
