package com.Zaltalin.tgbandkit;

import android.support.annotation.NonNull;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Clase interna que envuelve los objetos que se ponen en cola de forma que, a igual prioridad, se respete el orden de llegada.
 *
 */
class QueueFIFOEntry<Action extends Comparable<? super Action>> implements Comparable<QueueFIFOEntry<Action>>
{
  /**
   * The counter is shared by all entries of every type, so numbers stay unique and increase across
   * all queues.
   */
  static final AtomicLong seq = new AtomicLong();
  final long seqNum;
  final Action entry;

  QueueFIFOEntry(Action entry)
  {
    seqNum = seq.getAndIncrement();
    this.entry = entry;
  }

  public Action getEntry()
  {
    return entry;
  }

  @Override
  public int compareTo(@NonNull QueueFIFOEntry<Action> other)
  {
    // The wrapped value decides order first; the sequence number is used only to break ties.
    int res = entry.compareTo(other.entry);
    // A tie between two distinct objects falls back to arrival order, with the earlier entry
    // sorting first. The same object compared with itself still returns 0.
    if (res == 0 && other.entry != this.entry)
      res = seqNum < other.seqNum ? -1 : 1;
    return res;
  }
}
