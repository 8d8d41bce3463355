/*
 * Turns one hardware-level instruction held in an asmCode into a single line of text for a
 * software opcode set. A static table, keyed by hardware opcode, holds template instances that
 * carry only a software opcode and how the destination and source operands should print. translate
 * reads the instruction's opcode element, looks up its template and copies those three fields into
 * this instance. toString then prints the opcode followed by a "d: " and an "s: " field. Operand
 * values come from the same asmCode and print as hex, with a '#' for immediate sources, brackets
 * for direct operands and nothing for NONE.
 */
package torvoVik.export.Clir;

import asminstruction.ClirHwOpcodeSet;

import torvoVik.model.asmCode;
import torvoVik.model.codeRepresentation.Elements.OpCodes.opCodeElement;
import torvoVik.model.codeRepresentation.Elements.destinationOperand;
import torvoVik.model.codeRepresentation.Elements.noneType;
import torvoVik.model.codeRepresentation.Elements.sourceOperand;

import dsp.common.TestOptions;

import java.util.HashMap;
import java.util.Map;

/**
 * Pohlada si to ten opcode v tej mape a vrati ho nakonci
 */
public class ClirExport {
    /**
     * The instruction being exported. Only the asmCode constructor sets it, and both convertOpcode
     * and parseOperand read it.
     */
    private asmCode originalOpCode;
    /**
     * Hardware opcode read from the instruction. It starts as Nop and is replaced in
     * convertOpcode, so getHwOpCode reports Nop until conversion has run.
     */
    private ClirHwOpcodeSet hwOpCode;

    /**
     * Software opcode that toString prints first. It stays NONE until convertOpcode copies it from
     * the matching table entry.
     */
    private ClirSwOpcodeSet newOpCode;
    /**
     * Format for the destination field. NONE makes the field print empty.
     */
    private ClirOperandTypeEnum destT;
    /**
     * Format for the source field, with the same NONE rule as the destination.
     */
    private ClirOperandTypeEnum srcT;

    /**
     * Builds an exporter for one instruction with NONE and Nop placeholders. convertOpcode, run
     * directly or through translate, must come before toString for the output to mean anything.
     */
    public ClirExport(asmCode asmC) {
        this.originalOpCode = asmC;

        this.newOpCode = ClirSwOpcodeSet.NONE;
        this.destT = ClirOperandTypeEnum.NONE;
        this.srcT = ClirOperandTypeEnum.NONE;
        this.hwOpCode = ClirHwOpcodeSet.Nop;
    }

    /**
     * Builds a table template. Only the software opcode and the two formats matter here, and no
     * instruction is attached. convertOpcode copies these fields out; the template itself is never
     * formatted.
     */
    public ClirExport(ClirSwOpcodeSet newOpCode, ClirOperandTypeEnum destType, ClirOperandTypeEnum srcType) {
        this.newOpCode = newOpCode;
        this.destT = destType;
        this.srcT = srcType;
        this.hwOpCode = ClirHwOpcodeSet.Nop;
    }

    /**
     * Conversion must come first because it fills newOpCode, destT and srcT. Calling toString
     * alone would print the NONE placeholders.
     */
    public String translate() {
        this.convertOpcode();
        return this.toString();
    }

    public void convertOpcode() {
        // The opcode element's value must be a ClirHwOpcodeSet, or the cast throws
        // ClassCastException.
        hwOpCode = (ClirHwOpcodeSet) originalOpCode.getElementObject(opCodeElement.class).getElement();
        // A hardware opcode missing from the table gives null here. The assertion below reports
        // it, with the opcode's text in the message.
        ClirExport exMap = clirHw2clirSwMapper.get(hwOpCode);
        TestOptions.getInstance().assertion(exMap != null, "Export does not support !" + hwOpCode.toString() + "! Opcode\n");
        // Only the three fields are copied, not the template's instruction. Operand values are
        // therefore still read from this instance's asmCode.
        newOpCode = exMap.newOpCode;
        destT = exMap.destT;
        srcT = exMap.srcT;
    }

    @Override
    public String toString() {
        // Example: a destination register 5 with an immediate source 16 gives the opcode text,
        // then ",d: 0x00000005,s: #0x00000010,". An opcode whose two formats are both NONE gives
        // the opcode text, then ",d: ,s: ,".
        String result = "";
        result += newOpCode;
        result += ",";
        // The destination is formatted before the source, which fixes the d-then-s order of the
        // output.
        result += "d: " + parseOperand(destT, destinationOperand.class);
        result += "s: " + parseOperand(srcT, sourceOperand.class);
        return result;
    }

    /**
     * Returns the text of the hardware opcode read by convertOpcode, or of Nop if conversion has
     * not run.
     */
    public String getHwOpCode() {
        return hwOpCode.toString();
    }

    /**
     * Formats one operand field and always ends it with a comma, so an absent operand still leaves
     * an empty field between separators. operandClass picks which element of the instruction is
     * read. It also decides whether an immediate gets the '#' prefix.
     */
    private String parseOperand(ClirOperandTypeEnum opType, Class operandClass) {
        // It stays -1 only on paths where opType ends as NONE, and NONE prints nothing, so -1
        // never reaches the output.
        Integer operand = -1;
        if (opType != ClirOperandTypeEnum.NONE) {
            // The instruction can override the table's format: if it holds no such operand (a
            // noneType element), the field prints empty instead of reaching the Integer cast.
            if (originalOpCode.getElementObject(operandClass) instanceof noneType) {
                opType = ClirOperandTypeEnum.NONE;
            } else {
                // The operand value must be an Integer; any other element type throws
                // ClassCastException here.
                operand = (Integer) originalOpCode.getElementObject(operandClass).getElement();
            }
        }
        String result = "";
        switch (opType) {
            case IMM:
                // immediate hodnota, zdrojovy operand dostane "#"
                if (operandClass == sourceOperand.class) {
                    result += "#";
                }
                // Prints eight zero-padded upper-case hex digits. A negative Integer prints as
                // 32-bit two's complement, so -1 becomes 0xFFFFFFFF.
                result += String.format("0x%08X", operand);
                break;
            case DIR:
                // staticka pamat
                result += "[";
                // For example, 0x20 prints as [0x00000020].
                result += String.format("0x%08X", operand);
                result += "]";
                break;
            case REGULAR:
                // bezne registre
                result += String.format("0x%08X", operand);
                break;
            // NONE adds nothing, which leaves just the trailing comma.
            default:
                break;
        }
        result += ",";
        return result;
    }

    /**
     * Maps each hardware opcode to a template holding a software opcode and two operand formats.
     * It is declared before the static block because static initializers run in textual order and
     * the block needs the map to exist. Any opcode missing from the map fails the assertion in
     * convertOpcode.
     */
    private static Map<ClirHwOpcodeSet, ClirExport> clirHw2clirSwMapper = new HashMap<ClirHwOpcodeSet, ClirExport>();

    static {
        // Several hardware opcodes can share one software opcode and differ only in formats.
        // WrImm2Imm and WrArg2Imm both become MOV, but one prints a '#' immediate source and the
        // other plain register hex.
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.WrImm2Imm, new ClirExport(ClirSwOpcodeSet.MOV, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.IMM));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.WrArg2Imm, new ClirExport(ClirSwOpcodeSet.MOV, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.REGULAR));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.WrAdvArg2Imm, new ClirExport(ClirSwOpcodeSet.MOVA, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.REGULAR));
        // Calls, returns, repeats and jumps print no destination. Their single value, if any, goes
        // in the source field.
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.CallProcImm, new ClirExport(ClirSwOpcodeSet.CALL, ClirOperandTypeEnum.NONE, ClirOperandTypeEnum.IMM));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.RetProc, new ClirExport(ClirSwOpcodeSet.RET, ClirOperandTypeEnum.NONE, ClirOperandTypeEnum.NONE));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.RptImm, new ClirExport(ClirSwOpcodeSet.RPT, ClirOperandTypeEnum.NONE, ClirOperandTypeEnum.IMM));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.RptEnd, new ClirExport(ClirSwOpcodeSet.RPTE, ClirOperandTypeEnum.NONE, ClirOperandTypeEnum.IMM));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.IsGrtImm, new ClirExport(ClirSwOpcodeSet.CMPG, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.IMM));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.IsSmEqImm, new ClirExport(ClirSwOpcodeSet.CMPLE, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.IMM));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.IsEquDir, new ClirExport(ClirSwOpcodeSet.CMPE, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.REGULAR));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.IsEquImm, new ClirExport(ClirSwOpcodeSet.CMPE, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.IMM));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.IsDifDir, new ClirExport(ClirSwOpcodeSet.CMPD, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.REGULAR));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.JmpCndImmAbs, new ClirExport(ClirSwOpcodeSet.JMPAC, ClirOperandTypeEnum.NONE, ClirOperandTypeEnum.IMM));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.WrImm2Arg, new ClirExport(ClirSwOpcodeSet.MOV, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.IMM));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.WrImm2Dir, new ClirExport(ClirSwOpcodeSet.MOV, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.IMM));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.JmpImmAbs, new ClirExport(ClirSwOpcodeSet.JMPA, ClirOperandTypeEnum.NONE, ClirOperandTypeEnum.IMM));
        // Both operands are immediates here. The destination prints as bare hex and the source
        // gets '#'.
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.PushImm2Rma, new ClirExport(ClirSwOpcodeSet.PUSH, ClirOperandTypeEnum.IMM, ClirOperandTypeEnum.IMM));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.PushImm2Emp, new ClirExport(ClirSwOpcodeSet.PUSHEmp, ClirOperandTypeEnum.IMM, ClirOperandTypeEnum.IMM));
        // Label prints with both fields empty, as Nop does below.
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.Label, new ClirExport(ClirSwOpcodeSet.LABEL, ClirOperandTypeEnum.NONE, ClirOperandTypeEnum.NONE));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.SetImm, new ClirExport(ClirSwOpcodeSet.ASET, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.IMM));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.SetDir, new ClirExport(ClirSwOpcodeSet.ASET, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.REGULAR));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.ClrImm, new ClirExport(ClirSwOpcodeSet.ACLR, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.IMM));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.ClrDir, new ClirExport(ClirSwOpcodeSet.ACLR, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.REGULAR));
        // Besides RptDir, this is the only entry whose destination prints in brackets.
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.WrCndImm2Dir, new ClirExport(ClirSwOpcodeSet.MOVC, ClirOperandTypeEnum.DIR, ClirOperandTypeEnum.IMM));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.Nop, new ClirExport(ClirSwOpcodeSet.NOP, ClirOperandTypeEnum.NONE, ClirOperandTypeEnum.NONE));

        // These Dir-named writes use REGULAR for both fields, so their operands print as plain hex
        // rather than in brackets.
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.WrCndArg2Imm, new ClirExport(ClirSwOpcodeSet.MOVC, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.IMM));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.WrCndAdvArg2Imm, new ClirExport(ClirSwOpcodeSet.MOVCA, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.IMM));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.WrArg2Dir, new ClirExport(ClirSwOpcodeSet.MOV, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.REGULAR));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.WrCndArg2Dir, new ClirExport(ClirSwOpcodeSet.MOVC, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.REGULAR));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.WrAdvArg2Dir, new ClirExport(ClirSwOpcodeSet.MOVA, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.REGULAR));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.WrCndAdvArg2Dir, new ClirExport(ClirSwOpcodeSet.MOVCA, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.REGULAR));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.WrArg2Arg, new ClirExport(ClirSwOpcodeSet.MOV, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.REGULAR));

        // Dir2Dir and Dir2Arg moves use DIR for the source, so the source prints in brackets while
        // the destination stays plain hex.
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.WrDir2Dir, new ClirExport(ClirSwOpcodeSet.MOV, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.DIR));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.WrCndDir2Dir, new ClirExport(ClirSwOpcodeSet.MOVC, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.DIR));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.WrAdvDir2Dir, new ClirExport(ClirSwOpcodeSet.MOVA, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.DIR));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.WrCndAdvDir2Dir, new ClirExport(ClirSwOpcodeSet.MOVCA, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.DIR));

        clirHw2clirSwMapper.put(ClirHwOpcodeSet.WrDir2Arg, new ClirExport(ClirSwOpcodeSet.MOV, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.DIR));
        // This line and the next two repeat keys already put above, with the same triples.
        // HashMap.put replaces the earlier value, so the table's contents do not change.
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.WrCndDir2Dir, new ClirExport(ClirSwOpcodeSet.MOVC, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.DIR));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.WrAdvDir2Dir, new ClirExport(ClirSwOpcodeSet.MOVA, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.DIR));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.WrCndAdvDir2Dir, new ClirExport(ClirSwOpcodeSet.MOVCA, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.DIR));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.WrCndArg2Arg, new ClirExport(ClirSwOpcodeSet.MOVC, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.REGULAR));

        // These complete the Arg2Arg moves, with register formats for both fields like WrArg2Arg
        // and WrCndArg2Arg.
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.WrAdvArg2Arg, new ClirExport(ClirSwOpcodeSet.MOVA, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.REGULAR));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.WrCndAdvArg2Arg, new ClirExport(ClirSwOpcodeSet.MOVCA, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.REGULAR));

        // These four print no operand fields at all, whatever operands the instruction holds,
        // because both formats are NONE.
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.WrPCL2Arg, new ClirExport(ClirSwOpcodeSet.MOVPCL, ClirOperandTypeEnum.NONE, ClirOperandTypeEnum.NONE));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.WrPCH2Arg, new ClirExport(ClirSwOpcodeSet.MOVPCH, ClirOperandTypeEnum.NONE, ClirOperandTypeEnum.NONE));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.WrSTKL2Arg, new ClirExport(ClirSwOpcodeSet.MOVSTKL, ClirOperandTypeEnum.NONE, ClirOperandTypeEnum.NONE));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.WrSTKH2Arg, new ClirExport(ClirSwOpcodeSet.MOVSTKH, ClirOperandTypeEnum.NONE, ClirOperandTypeEnum.NONE));

        // Of these pushes, only PushDir2Rma prints a destination; the others keep their value in
        // the source field.
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.PushImm, new ClirExport(ClirSwOpcodeSet.PUSH, ClirOperandTypeEnum.NONE, ClirOperandTypeEnum.IMM));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.PushDir, new ClirExport(ClirSwOpcodeSet.PUSH, ClirOperandTypeEnum.NONE, ClirOperandTypeEnum.REGULAR));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.PushDir2Rma, new ClirExport(ClirSwOpcodeSet.PUSH, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.REGULAR));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.PushDir2Emp, new ClirExport(ClirSwOpcodeSet.PUSHEmp, ClirOperandTypeEnum.NONE, ClirOperandTypeEnum.REGULAR));

        // Pop forms put their operand, if any, in the destination field and leave the source
        // empty.
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.Pop, new ClirExport(ClirSwOpcodeSet.POP, ClirOperandTypeEnum.NONE, ClirOperandTypeEnum.NONE));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.PopL2Arg, new ClirExport(ClirSwOpcodeSet.POPL, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.NONE));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.PopH2Arg, new ClirExport(ClirSwOpcodeSet.POPH, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.NONE));

        // In these jumps, Imm forms print the target as a '#' immediate source and Dir forms as
        // plain register hex. The destination is always empty.
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.JmpImmRel, new ClirExport(ClirSwOpcodeSet.JMPR, ClirOperandTypeEnum.NONE, ClirOperandTypeEnum.IMM));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.JmpCndImmRel, new ClirExport(ClirSwOpcodeSet.JMPRC, ClirOperandTypeEnum.NONE, ClirOperandTypeEnum.IMM));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.JmpDirAbs, new ClirExport(ClirSwOpcodeSet.JMPA, ClirOperandTypeEnum.NONE, ClirOperandTypeEnum.REGULAR));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.JmpDirRel, new ClirExport(ClirSwOpcodeSet.JMPR, ClirOperandTypeEnum.NONE, ClirOperandTypeEnum.REGULAR));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.JmpCndDirAbs, new ClirExport(ClirSwOpcodeSet.JMPAC, ClirOperandTypeEnum.NONE, ClirOperandTypeEnum.REGULAR));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.JmpCndDirRel, new ClirExport(ClirSwOpcodeSet.JMPRC, ClirOperandTypeEnum.NONE, ClirOperandTypeEnum.REGULAR));

        // Unlike RptImm, whose count is a source immediate, this entry puts it in the destination
        // field in brackets.
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.RptDir, new ClirExport(ClirSwOpcodeSet.RPT, ClirOperandTypeEnum.DIR, ClirOperandTypeEnum.NONE));

        // Calls follow the same Imm/Dir source pattern as the jumps above.
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.CallProcCndImm, new ClirExport(ClirSwOpcodeSet.CALLC, ClirOperandTypeEnum.NONE, ClirOperandTypeEnum.IMM));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.CallProcDir, new ClirExport(ClirSwOpcodeSet.CALL, ClirOperandTypeEnum.NONE, ClirOperandTypeEnum.REGULAR));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.CallProcCndDir, new ClirExport(ClirSwOpcodeSet.CALLC, ClirOperandTypeEnum.NONE, ClirOperandTypeEnum.REGULAR));

        // In the arithmetic and logic entries, Imm forms get an immediate source and Dir forms a
        // register source. Sgn forms map to the software opcode ending in S. The destination is
        // always a register.
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.AddImm, new ClirExport(ClirSwOpcodeSet.AADD, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.IMM));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.AddImmSgn, new ClirExport(ClirSwOpcodeSet.AADDS, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.IMM));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.AddDir, new ClirExport(ClirSwOpcodeSet.AADD, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.REGULAR));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.AddDirSgn, new ClirExport(ClirSwOpcodeSet.AADDS, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.REGULAR));

        clirHw2clirSwMapper.put(ClirHwOpcodeSet.SubImm, new ClirExport(ClirSwOpcodeSet.ASUB, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.IMM));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.SubImmSgn, new ClirExport(ClirSwOpcodeSet.ASUBS, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.IMM));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.SubDir, new ClirExport(ClirSwOpcodeSet.ASUB, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.REGULAR));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.SubDirSgn, new ClirExport(ClirSwOpcodeSet.ASUBS, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.REGULAR));

        clirHw2clirSwMapper.put(ClirHwOpcodeSet.AndImm, new ClirExport(ClirSwOpcodeSet.AAND, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.IMM));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.AndImmSgn, new ClirExport(ClirSwOpcodeSet.AANDS, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.IMM));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.AndDir, new ClirExport(ClirSwOpcodeSet.AAND, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.REGULAR));

        clirHw2clirSwMapper.put(ClirHwOpcodeSet.OrImm, new ClirExport(ClirSwOpcodeSet.AOR, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.IMM));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.OrImmSgn, new ClirExport(ClirSwOpcodeSet.AORS, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.IMM));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.OrDir, new ClirExport(ClirSwOpcodeSet.AOR, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.REGULAR));

        clirHw2clirSwMapper.put(ClirHwOpcodeSet.XorImm, new ClirExport(ClirSwOpcodeSet.AXOR, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.IMM));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.XorImmSgn, new ClirExport(ClirSwOpcodeSet.AXORS, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.IMM));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.XorDir, new ClirExport(ClirSwOpcodeSet.AXOR, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.REGULAR));

        // These signed entries pair with SetImm and ClrImm above, sharing the REGULAR-destination,
        // immediate-source layout.
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.SetImmSgn, new ClirExport(ClirSwOpcodeSet.ASETS, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.IMM));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.ClrImmSgn, new ClirExport(ClirSwOpcodeSet.ACLRS, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.IMM));

        clirHw2clirSwMapper.put(ClirHwOpcodeSet.TruMnpImm, new ClirExport(ClirSwOpcodeSet.ATM, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.IMM));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.TruMnpDir, new ClirExport(ClirSwOpcodeSet.ATM, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.REGULAR));

        // Single-operand operations print only the destination; the source field stays empty.
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.ShftR, new ClirExport(ClirSwOpcodeSet.ASHFTR, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.NONE));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.ShftL, new ClirExport(ClirSwOpcodeSet.ASHFTL, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.NONE));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.ShftRCyc, new ClirExport(ClirSwOpcodeSet.ASHFTRC, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.NONE));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.ShftLCyc, new ClirExport(ClirSwOpcodeSet.ASHFTLC, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.NONE));

        clirHw2clirSwMapper.put(ClirHwOpcodeSet.Inv, new ClirExport(ClirSwOpcodeSet.AINV, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.NONE));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.Neg, new ClirExport(ClirSwOpcodeSet.ANEG, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.NONE));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.Inc, new ClirExport(ClirSwOpcodeSet.AINC, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.NONE));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.IncSgn, new ClirExport(ClirSwOpcodeSet.AINCS, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.NONE));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.Dec, new ClirExport(ClirSwOpcodeSet.ADEC, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.NONE));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.DecSgn, new ClirExport(ClirSwOpcodeSet.ADECS, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.NONE));

        // BrrImm has only a '#' source. The comparisons below follow the arithmetic pattern: a
        // register destination, an immediate or register source, and an S-suffixed opcode for Sgn
        // forms.
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.BrrImm, new ClirExport(ClirSwOpcodeSet.BRR, ClirOperandTypeEnum.NONE, ClirOperandTypeEnum.IMM));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.IsDifImm, new ClirExport(ClirSwOpcodeSet.CMPD, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.IMM));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.IsGrEqImm, new ClirExport(ClirSwOpcodeSet.CMPGE, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.IMM));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.IsSmImm, new ClirExport(ClirSwOpcodeSet.CMPL, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.IMM));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.IsEquImmSgn, new ClirExport(ClirSwOpcodeSet.CMPES, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.IMM));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.IsDifImmSgn, new ClirExport(ClirSwOpcodeSet.CMPDS, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.IMM));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.IsGrtImmSgn, new ClirExport(ClirSwOpcodeSet.CMPGS, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.IMM));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.IsGrEqImmSgn, new ClirExport(ClirSwOpcodeSet.CMPGES, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.IMM));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.IsSmImmSgn, new ClirExport(ClirSwOpcodeSet.CMPLS, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.IMM));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.IsSmEqImmSgn, new ClirExport(ClirSwOpcodeSet.CMPLES, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.IMM));
        // The Dir comparisons map to the same software opcodes as their Imm counterparts and
        // differ only in printing the source as plain register hex.
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.IsGrtDir, new ClirExport(ClirSwOpcodeSet.CMPG, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.REGULAR));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.IsGrEqDir, new ClirExport(ClirSwOpcodeSet.CMPGE, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.REGULAR));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.IsSmDir, new ClirExport(ClirSwOpcodeSet.CMPL, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.REGULAR));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.IsSmEqDir, new ClirExport(ClirSwOpcodeSet.CMPLE, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.REGULAR));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.IsGrtDirSgn, new ClirExport(ClirSwOpcodeSet.CMPGS, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.REGULAR));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.IsGrEqDirSgn, new ClirExport(ClirSwOpcodeSet.CMPGES, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.REGULAR));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.IsSmDirSgn, new ClirExport(ClirSwOpcodeSet.CMPLS, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.REGULAR));
        clirHw2clirSwMapper.put(ClirHwOpcodeSet.IsSmEqDirSgn, new ClirExport(ClirSwOpcodeSet.CMPLES, ClirOperandTypeEnum.REGULAR, ClirOperandTypeEnum.REGULAR));
    }
}
