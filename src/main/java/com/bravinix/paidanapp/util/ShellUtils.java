package com.bravinix.paidanapp.util;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 * <pre>
 * Android 命令
 * </pre>
 */
public class ShellUtils {

    /**
     * Static methods only. The constructor throws even if it is reached through reflection.
     */
    private ShellUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }


    /**
     * 命令结果
     */
    public static class CommandResult {

        /** 结果码 */
        public int result;
        /** 成功信息 */
        public String successMsg;
        /** 错误信息 */
        public String errorMsg;

        public CommandResult(int result, String successMsg, String errorMsg) {
            this.result = result;
            this.successMsg = successMsg;
            this.errorMsg = errorMsg;
        }
    }

    /**
     * 执行命令
     *
     * @param command    命令
     * @param isRoot     是否需要root权限执行
     * @return 命令结果
     */
    public static CommandResult execCmd(String command, boolean isRoot) {
        // A null command becomes a one-element array holding null. That entry is skipped, so only
        // "exit" reaches the shell.
        return execCmd(new String[]{command}, isRoot, true);
    }

    /**
     * 执行命令
     *
     * @param commands   命令列表
     * @param isRoot     是否需要root权限执行
     * @return 命令结果
     */
    public static CommandResult execCmd(List<String> commands, boolean isRoot) {
        // A null list passes through as null, which returns result -1 without starting a process.
        return execCmd(commands == null ? null : commands.toArray(new String[]{}), isRoot, true);
    }

    /**
     * 执行命令
     *
     * @param commands   命令数组
     * @param isRoot     是否需要root权限执行
     * @return 命令结果
     */
    public static CommandResult execCmd(String[] commands, boolean isRoot) {
        return execCmd(commands, isRoot, true);
    }

    /**
     * 执行命令
     *
     * @param command         命令
     * @param isRoot          是否需要root权限执行
     * @param isNeedResultMsg 是否需要结果消息
     * @return 命令结果
     */
    public static CommandResult execCmd(String command, boolean isRoot, boolean isNeedResultMsg) {
        return execCmd(new String[]{command}, isRoot, isNeedResultMsg);
    }

    /**
     * 执行命令
     *
     * @param commands        命令列表
     * @param isRoot          是否需要root权限执行
     * @param isNeedResultMsg 是否需要结果消息
     * @return 命令结果
     */
    public static CommandResult execCmd(List<String> commands, boolean isRoot, boolean isNeedResultMsg) {
        return execCmd(commands == null ? null : commands.toArray(new String[]{}), isRoot, isNeedResultMsg);
    }

    /**
     * 执行命令
     *
     * @param commands        命令数组
     * @param isRoot          是否需要root权限执行
     * @param isNeedResultMsg 是否需要结果消息
     * @return 命令结果
     */
    public static CommandResult execCmd(String[] commands, boolean isRoot, boolean isNeedResultMsg) {
        // Stays -1 when no commands are given, or when an exception occurs before waitFor returns.
        int result = -1;
        if (commands == null || commands.length == 0) {
            return new CommandResult(result, null, null);
        }
        Process process = null;
        BufferedReader successResult = null;
        BufferedReader errorResult = null;
        StringBuilder successMsg = null;
        StringBuilder errorMsg = null;
        DataOutputStream os = null;
        try {
            // Starts "su" for root or "sh" otherwise, then feeds the commands to the shell's stdin
            // one per line.
            process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
            os = new DataOutputStream(process.getOutputStream());
            for (String command : commands) {
                if (command == null) {
                    continue;
                }
                // getBytes uses the platform default charset, while output is read back as UTF-8.
                os.write(command.getBytes());
                os.writeBytes("\n");
                os.flush();
            }
            // "exit" ends the shell after the last command. Without it, waitFor would keep waiting
            // on the open shell.
            os.writeBytes("exit\n");
            os.flush();
            // Both outputs are read before waitFor, stderr on a thread of its own, even when no
            // message is needed: a child whose output fills a pipe would block, and waitFor would
            // never return.
            successMsg = new StringBuilder();
            errorMsg = new StringBuilder();
            successResult = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
            errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream(), "UTF-8"));
            final BufferedReader errorLines = errorResult;
            final StringBuilder errorText = errorMsg;
            Thread errorReader = new Thread(() -> {
                try {
                    String line;
                    while ((line = errorLines.readLine()) != null) {
                        errorText.append(line);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            });
            errorReader.start();
            String s;
            // Lines are appended without separators, so multi-line output comes back as one
            // joined string.
            while ((s = successResult.readLine()) != null) {
                successMsg.append(s);
            }
            errorReader.join();
            result = process.waitFor();
            if (!isNeedResultMsg) {
                successMsg = null;
                errorMsg = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CloseUtils.closeIO(os, successResult, errorResult);
            if (process != null) {
                process.destroy();
            }
        }
        // Both messages are null when isNeedResultMsg is false or when reading never began.
        // Otherwise they are strings, possibly empty.
        return new CommandResult(
                result,
                successMsg == null ? null : successMsg.toString(),
                errorMsg == null ? null : errorMsg.toString()
        );
    }

}
