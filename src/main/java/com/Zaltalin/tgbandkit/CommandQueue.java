package com.Zaltalin.tgbandkit;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.Zaltalin.tgbandkit.cmd.Command;

import java.util.concurrent.PriorityBlockingQueue;

/**
 * Cola de comandos.
 * Proporciona acceso FIFO de forma segura a un hilo utilizando un {@link PriorityBlockingQueue}
 * Cuando el hilo que va a ejecutar el comando llama al método demandCommand, éste se lanza a través del callback
 * Processor que se recibe en el constructor. Al finalizar la ejecución debe notificarse a la cola mediante el método processFinished.
 *
 */
public class CommandQueue
{
  /**
   * Each command is wrapped in QueueFIFOEntry so commands of equal priority keep their arrival
   * order inside the priority queue.
   */
  private final PriorityBlockingQueue<QueueFIFOEntry<Command>> queue = new PriorityBlockingQueue<>();
  private final Processor processor;
  private final Handler mainHandler;
  /**
   * At most one command is in flight; while this is non-null, next() does not poll the queue. It
   * is volatile because demandCommand() may read it from another thread.
   */
  private volatile Command queueCommand;

  /**
   * Crea una cola vacía.
   *
   * @param processor Processor a utilizar para ejecutar comandos.
   */
  public CommandQueue(Processor processor)
  {
    this.processor = processor;
    mainHandler = new Handler(Looper.getMainLooper());
  }

  /**
   * Obtiene el comando actualmente en ejecución.
   *
   * @return Comando en ejecución.
   */
  @Nullable
  public Command getCommand()
  {
    return queueCommand;
  }

  /**
   * Vacía la cola y resetea el comando actual.
   * Si hay algún comando en mitad de la ejecución, éste no se cancela y no se debe llamar al método processFinished para finalizarlo.
   */
  public void clear()
  {
    queue.clear();
    // Clearing this field lets the next add() start at once, even though the old command may still
    // be running.
    queueCommand = null;
  }

  /**
   * Añade un comando a la cola e intenta ejecutarlo si está libre.
   *
   * @param command Comando a añadir a la cola.
   */
  public void add(Command command)
  {
    queue.put(new QueueFIFOEntry<>(command));
    // The new command runs only if nothing is in flight; otherwise it waits until
    // processFinished().
    next();
  }

  /**
   * Llamado desde otro hilo. A través del processor lanza el callback del comando actual.
   */
  public void demandCommand()
  {
    // This runs the current command again without removing it from the queue, so the processor may
    // receive the same command more than once.
    if (queueCommand != null) processCommand();
  }

  /**
   * Notifica a la cola que el comando ha finalizado.
   * Establece como actual el siguiente comando y si existe lo lanza en el hilo principal.
   */
  public void processFinished()
  {
    // The current slot is released before next() is called, otherwise next() would see a busy
    // queue and stall.
    queueCommand = null;
    next();
  }

  /**
   * Si no hay ningún comando en curso y existe alguno encolado, lo obtiene y lo procesa.
   * El comando se obtiene de la cola de forma segura a hilos, de forma que puede añadirse algún comando de forma externa si se conoce una referencia al queue.
   */
  private void next()
  {
    // The size check and poll are two separate steps, so this method assumes it is not entered
    // concurrently by two threads.
    if ((queue.size() == 0) || (queueCommand != null)) return;

    //Extraer de la cola
    queueCommand = queue.poll().getEntry();
    if (queueCommand != null) processCommand();
  }

  /**
   * Ejecuta un comando a través del processor. El callback se ejecutará en el hilo principal.
   */
  private void processCommand()
  {
    // The command is captured before posting, so a later clear() or processFinished() does not
    // change which command the Runnable delivers.
    final Command command = queueCommand;
    // The processor is always invoked on the main looper, whatever thread called add or
    // processFinished.
    mainHandler.post(new Runnable()
    {
      @Override
      public void run()
      {
        if (command != null) processor.processCommand(command);
      }
    });
  }

  /**
   * Callback de la cola
   */
  public interface Processor
  {
    /**
     * Llamado por la cola cuando un nuevo comando debe ser procesado.
     *
     * @param command Comando a procesar.
     */
    void processCommand(Command command);
  }
}
