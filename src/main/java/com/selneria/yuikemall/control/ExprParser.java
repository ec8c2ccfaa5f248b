/*
 * Evaluates an arithmetic expression given as bytes, in two passes. toPostfix runs a shunting-yard
 * conversion into a space-separated postfix string, and evalPostfix reduces that string with an
 * operand stack. Each byte is cast straight to a char, and spaces are dropped. Only + - * / and
 * parentheses are treated as operators.
 */
package com.selneria.yuikemall.control;

import java.util.Stack;
import java.util.regex.Pattern;

class ExprParser {

    /**
     * Decides which postfix tokens are operands: a matching token is parsed with
     * Double.parseDouble, and every other non-empty token is applied as an operator.
     */
    private static Pattern numberPattern = Pattern.compile("");
    /**
     * Calculates a mathematical expression
     *
     * @param expression mathematical expression (i.e. 8 + 4 * 3 / 2)
     * @return result of the expression
     */
    public static double evaluate(byte[] expression) {
        // The conversion must run first, because evalPostfix depends on operators and operands
        // being separated by spaces.
        return evalPostfix(toPostfix(expression));
    }

    /**
     * Converting infix expression to postfix
     *
     * @return expr. in Reverse Polish Notation
     */
    private static String toPostfix(byte[] expression) {
        Stack<Character> stack = new Stack<Character>();
        StringBuilder dst = new StringBuilder();
        char c;
        String aa = null;
        // Characters that are not handled are appended as they are, so consecutive digits stay one
        // token until an operator inserts a space.
        for(byte a : expression) {
            c = (char)a;
            switch (c) {
                case ' ':
                    break;
                case '(':
                    stack.push(c);
                    break;
                case ')':
                    // Pops operators to the output until the matching '(', which is discarded; an
                    // unmatched ')' just empties the stack.
                    while (true) {
                        if (stack.size() == 0)
                            break;
                        char xx = stack.pop();
                        if (xx == '(')
                            break;
                        dst.append(' ');
                        dst.append(xx);
                    }
                    break;
                case '*':
                case '/':
                    while (true) {
                        if (stack.size() == 0)
                            break;
                        char xx = stack.pop();
                        // Only * and / of equal precedence are popped; '(' or a lower + or - is
                        // pushed back. This makes evaluation left-associative: 8/4*2 becomes "8 4
                        // / 2 *".
                        if (xx == '(' || xx == '+' || xx == '-') {
                            stack.push(xx);
                            break;
                        }
                        dst.append(' ');
                        dst.append(xx);
                    }
                    stack.push(c);
                    // The space appended here ends the operand that preceded the operator.
                    dst.append(' ');
                    break;
                case '+':
                case '-':
                    while (true) {
                        if (stack.size() == 0)
                            break;
                        char xx = stack.pop();
                        // + and - have the lowest precedence, so they pop everything down to a
                        // '(', which is restored. Example: 8+4*3 ends as "8 4 3 * +".
                        if (xx == '(') {
                            stack.push('(');
                            break;
                        }
                        dst.append(' ');
                        dst.append(xx);
                    }
                    stack.push(c);
                    dst.append(' ');
                    break;
                default:
                    dst.append(c);
                    break;
            }
        }
        // Leftover operators are flushed with the last one pushed coming out first.
        while (true) {
            if (stack.size() == 0)
                break;
            dst.append(' ');
            dst.append(stack.pop());
        }
        aa = dst.toString();
        return aa;
    }

    /**
     * Calculate postfix expression
     *
     * @param expr expression in RPN (i.e. "8 2 + 4 * 2 /")
     * @return calculated result
     */
    private static double evalPostfix(String expr) {
        String[] split = expr.split(" ");
        Stack<Double> stack = new Stack<Double>();
        for (String token : split) {
            token = token.trim();

            // Splitting on single spaces produces empty tokens wherever two spaces meet; these are
            // skipped here.
            if (token.equals(""))
                continue;

            if (numberPattern.matcher(token).matches())
                stack.push(Double.parseDouble(token));
            else {
                // The top of the stack is the right operand, so "8 2 -" gives 8 - 2; too few
                // operands makes Stack.pop throw EmptyStackException.
                double b = stack.pop();
                double a = stack.pop();
                double c = applyOperator(a, b, token);
                stack.push(c);
            }
        }

        // The value left on the stack is the result; empty input throws EmptyStackException here.
        return stack.pop();
    }

    /**
     * Performs an operation on a and b.
     */
    private static double applyOperator(double a, double b, String operator) {
        // An unknown operator yields 0; division follows double rules, so dividing by zero gives
        // Infinity or NaN instead of throwing.
        return operator.equals("+") ? a + b : operator.equals("-") ? a - b :
                operator.equals("*") ? a * b : operator.equals("/") ? a / b : 0;
    }
}
